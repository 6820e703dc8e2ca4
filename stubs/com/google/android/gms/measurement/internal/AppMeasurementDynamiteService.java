package com.google.android.gms.measurement.internal;

import app.components.ConnectionSession;
import app.components.ResultListener;

import java.util.concurrent.Executor;

/**
 * Stands for Play services' AppMeasurementDynamiteService, whose served class (in
 * play-services-measurement-sdk) has none of the members called: it holds the measurement
 * backend, whose session, result dispatcher and clock MeasurementTask uses.
 */
public class AppMeasurementDynamiteService {
    public final Backend backend;

    public AppMeasurementDynamiteService(Backend backend) {
        this.backend = backend;
    }

    public static class Backend {
        private final ConnectionSession session;
        private final Dispatcher dispatcher;

        public Backend(ConnectionSession session, Dispatcher dispatcher) {
            this.session = session;
            this.dispatcher = dispatcher;
        }

        public ConnectionSession getConnectionSession() {
            return session;
        }

        public Dispatcher getDispatcher() {
            return dispatcher;
        }

        /** The current time in milliseconds. */
        public long getTimestamp() {
            return System.currentTimeMillis();
        }
    }

    /** Hands results to listeners on its executor. */
    public static class Dispatcher {
        private final Executor executor;

        public Dispatcher(Executor executor) {
            this.executor = executor;
        }

        public void deliver(ResultListener listener, long timestamp) {
            executor.execute(() -> listener.onResult(timestamp));
        }
    }
}
