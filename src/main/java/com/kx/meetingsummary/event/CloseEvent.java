package com.kx.meetingsummary.event;

/** Asks the screens listening for flag to close. */
public class CloseEvent {
    public String flag;

    public CloseEvent(String flag) {
        this.flag = flag;
    }
}
