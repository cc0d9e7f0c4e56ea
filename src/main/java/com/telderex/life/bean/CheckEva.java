/*
 * Holds a class id, an open flag and two texts, each reached through a plain getter and setter.
 */
package com.telderex.life.bean;

public class CheckEva {
    private String trainClassId;
    private boolean isOpen;
    private String windowText;
    private String buttonText;

    public String getTrainClassId() {
        return trainClassId;
    }

    public void setTrainClassId(String trainClassId) {
        this.trainClassId = trainClassId;
    }

    /**
     * The getter is named isIsOpen because the field itself is isOpen; the flag defaults to false
     * when unset.
     */
    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getWindowText() {
        return windowText;
    }

    public void setWindowText(String windowText) {
        this.windowText = windowText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
