// Stand-in for the Kochava tracker (com.kochava.tracker, not served by the registry): starts a
// session for an app GUID and keeps the events sent, as the SDK queues them for its server.
package com.kochava.tracker;

import android.content.Context;

import com.kochava.tracker.events.EventApi;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private String appGuid;
    private final List<EventApi> queue = new ArrayList<>();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void startWithAppGuid(Context context, String appGuid) {
        this.appGuid = appGuid;
    }

    public boolean isStarted() {
        return appGuid != null;
    }

    public synchronized void queue(EventApi event) {
        if (isStarted()) {
            queue.add(event);
        }
    }

    public synchronized List<EventApi> getQueuedEvents() {
        return new ArrayList<>(queue);
    }
}
