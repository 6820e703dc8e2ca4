/*
 * Runs MeasurementTask against a service whose executors run work on the calling thread, so each
 * result arrives before run() returns. Type 0 delivers the connection's id, and type 1 a current
 * timestamp in milliseconds.
 */
package app.components

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService as Service
import org.junit.Assert.*
import org.junit.Test
import java.util.concurrent.Executor

class MeasurementTaskTest {
    @Test
    fun run() {
        val now = Executor { it.run() }
        val service = Service(Service.Backend(ConnectionSession(now) { "id" }, Service.Dispatcher(now)))
        val got = mutableListOf<Any>()
        MeasurementTask(service, { got += it }, 0).run()
        val before = System.currentTimeMillis()
        MeasurementTask(service, { got += it }, 1).run()
        assertEquals("id", got[0])
        assertTrue(got[1] as Long >= before)
    }
}
