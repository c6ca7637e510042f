/*
 * An immutable event: the flag is fixed in the constructor and read through isCollected.
 */
package com.velnevex.gaowei.event;

/**
 * EventBus event: the opened post was added to (true) or removed from (false) the favourites.
 */
public class CollectEvent {
    private final boolean collected;

    public CollectEvent(boolean collected) {
        this.collected = collected;
    }

    public boolean isCollected() {
        return collected;
    }
}
