/*
 * Callback through which the grid and preview report pick changes; both methods return whether the
 * change was taken.
 */
package com.ns.mutiphotochoser.util;

import com.ns.mutiphotochoser.model.ImageBean;

/**
 * Asked before a picture is picked or unpicked; false refuses the change (e.g. limit reached).
 */
public interface SelectionListener {

    boolean selectImage(ImageBean image);

    boolean unselectImage(ImageBean image);
}
