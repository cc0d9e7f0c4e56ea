// Stand-in for the Hyphenate (Easemob) IM SDK (not served): there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
