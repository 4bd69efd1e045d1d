// Stand-in for the Kochava event interface (com.kochava.tracker.events, not served).
package com.kochava.tracker.events;

public interface EventApi {
    EventApi setDate(String date);

    String getEventName();

    void send();
}
