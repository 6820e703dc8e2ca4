/*
 * Runs ComponentGraph.checkDependencies on small sets of components built from two JDK types. A
 * cycle through same-kind dependencies is reported with both members. Two flagged components
 * providing one type are refused, while unflagged duplicates pass.
 */
package app.components

import app.components.ComponentGraph.checkDependencies
import com.google.firebase.components.DependencyCycleException
import org.junit.Assert.*
import org.junit.Test

class ComponentGraphTest {
    private val a = Runnable::class.java
    private val b = Thread::class.java

    private fun c(value: Boolean, type: Class<*>, vararg deps: Dependency) = Component<Any>(setOf(type), setOf(*deps), value)

    private fun d(type: Class<*>, kind: Int = 0) = Dependency(type, kind, false)

    @Test
    fun rules() {
        val ca = c(true, a, d(b))
        // Another kind, no provider: no edges.
        checkDependencies(listOf(ca, c(true, b, d(a, 1), d(String::class.java))))
        val cb = c(true, b, d(a))
        val e = assertThrows(DependencyCycleException::class.java) { checkDependencies(listOf(ca, cb)) }
        assertEquals(setOf(ca, cb), e.componentsInCycle.toSet())
        // Two components with the flag true that provide the same type a fail with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { checkDependencies(listOf(ca, c(true, a))) }
        // With the flag false on both, the same duplicate is accepted.
        checkDependencies(listOf(c(false, a), c(false, a)))
    }
}
