package app.components;

import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's analytics: events are kept in order and written to the log; nothing is sent. */
public final class AnalyticsLogger {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void logEvent(String name, Bundle params) {
        events.add(name);
        Log.i("Analytics", params == null ? name : name + " " + params);
    }
}
