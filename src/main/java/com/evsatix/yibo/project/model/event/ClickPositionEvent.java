package com.evsatix.yibo.project.model.event;

/**
 * A double tap on the live screen, at screen coordinates.
 */
public class ClickPositionEvent {

    private final int x;
    private final int y;

    public ClickPositionEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
