/*
 * Checks that LogEventBuilder setters chain and that build takes a snapshot: a later putLong
 * changes only the next build, while the other fields carry over.
 */
package app.components

import org.junit.Assert.assertEquals
import org.junit.Test

class LogEventBuilderTest {
    @Test
    fun putsAndCopiesAfterBuild() {
        val builder = LogEventBuilder().putLong(1).putString("s").putDouble(2.0).putName("n")
        val first = builder.build()
        val second = builder.putLong(5).build()
        assertEquals(listOf(1L, "s", 2.0, "n"), listOf(first.long, first.string, first.double, first.name))
        assertEquals(listOf(5L, "s"), listOf(second.long, second.string))
    }
}
