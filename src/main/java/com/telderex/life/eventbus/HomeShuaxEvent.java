/*
 * Holds one int index from the constructor, returned unchanged by getIndexState.
 */
package com.telderex.life.eventbus;

public class HomeShuaxEvent {

    private int index;

    public HomeShuaxEvent(int index){
        this.index = index;
    }

    public int getIndexState() {
        return index;
    }
}
