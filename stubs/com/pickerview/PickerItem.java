// Stand-in for the pickerview library (com.pickerview, not served): an option with sub-options.
// E.g. province -> cities -> districts. Options that are not PickerItems show String.valueOf(option).
package com.pickerview;

import java.util.List;

public interface PickerItem {
    String getPickerViewText();

    /** The next wheel's options for this option; null or empty when there are none. */
    List<?> getChildren();
}
