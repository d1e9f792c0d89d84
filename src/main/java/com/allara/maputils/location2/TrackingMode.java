/*
 * Camera tracking modes; getNext cycles UNLOCKED, LOCKED, COMPASS, then back to UNLOCKED.
 */
package com.allara.maputils.location2;

public enum  TrackingMode {
    UNLOCKED,
    LOCKED,
    COMPASS;


    static {
        UNLOCKED.next = LOCKED;
        LOCKED.next = COMPASS;
        COMPASS.next = UNLOCKED;
    }

    private TrackingMode next;

    public TrackingMode getNext(){
        return next;
    }
}
