// Stand-in for the Kochava Event builder (com.kochava.tracker.events, not served): a named event
// with a date that send() hands to the Tracker's queue.
package com.kochava.tracker.events;

import com.kochava.tracker.Tracker;

public final class Event implements EventApi {

    private final String eventName;
    private String date;

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static EventApi buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    @Override
    public EventApi setDate(String date) {
        this.date = date;
        return this;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void send() {
        Tracker.getInstance().queue(this);
    }
}
