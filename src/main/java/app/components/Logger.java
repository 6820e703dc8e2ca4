package app.components;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's log: each message goes to Android's log and to every sink. */
public final class Logger {
    public static final int INFO = Log.INFO;
    public static final List<Sink> sinks = new CopyOnWriteArrayList<>();

    public interface Sink {
        void log(int level, String message);
    }

    public void log(int level, String message) {
        Log.println(level, "Launcher", message);
        for (Sink sink : sinks) {
            sink.log(level, message);
        }
    }
}
