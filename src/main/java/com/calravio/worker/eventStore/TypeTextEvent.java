/*
 * An immutable event carrying one tab position, set in the constructor and read through
 * getPosition.
 */
package com.calravio.worker.eventStore;

/**
 * Carries the position of the use-stage tab that was tapped.
 */
public class TypeTextEvent {

    private int position;

    public TypeTextEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
