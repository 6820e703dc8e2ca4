/*
 * Runs one of two jobs against the service's backend, chosen by mode: either it queries a
 * connection session and passes the result on through a SessionTask, or it delivers the backend's
 * timestamp to the listener through the dispatcher.
 */
package app.components;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ResultListener listener;
    // 0 queries the session and hands the result over; any other value delivers directly
    public final int mode;

    public MeasurementTask(AppMeasurementDynamiteService service, ResultListener listener, int mode) {
        this.mode = mode;
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppMeasurementDynamiteService service = this.service;
                ConnectionSession session = service.backend.getConnectionSession();
                ResultListener listener = this.listener;
                // Opens and then prepares the session before query(false), and hands the session,
                // handle and listener together to the SessionTask.
                session.open();
                session.prepare();
                ResultHandle handle = session.query(false);
                session.execute(new SessionTask(session, handle, listener));
                break;
            default:
                // Mode 1 or any other nonzero value lands here, skipping the session.
                this.service.backend.getDispatcher()
                        .deliver(this.listener, this.service.backend.getTimestamp());
                break;
        }
    }
}
