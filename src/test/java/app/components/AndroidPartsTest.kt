/*
 * Checks three Android-bound pieces under Robolectric. ComponentSync must send one request over a
 * Sync channel carrying the settings key, uuid, enable flag and flattened component names.
 * SettingsInfo must survive a Parcel round trip, and its CREATOR must read a hand-built parcel.
 * KindedProvider must wrap a provided value in a different holder type for each kind number. Each
 * test builds its own objects, so none depends on another running first.
 */
package app.components

import android.content.ComponentName
import android.content.ContextWrapper
import android.os.Parcel
import app.components.PluginContext.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ComponentSync, SettingsParcelCreator and KindedProvider, which need Android. */
@RunWith(RobolectricTestRunner::class)
class AndroidPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun componentSync() = runBlocking {
        val home = HomeItem(app, "1", HomeItem.Kind.APP, "a.b", ComponentName("a.b", "a.b.Main"), "B", null)
        val entries = listOf(ComponentItem(home.key, home.group, home))
        val sync = Sync()
        // The entry source returns the list only for plugin name "p", which matches the PluginInfo
        // below; any other name would give an empty ComponentEntries.
        val state = State({ name, _ -> ComponentEntries(entries.filter { name == "p" }) }, sync)
        ComponentSync(PluginContext(state, PluginInfo("p", "u0", true)), Settings(Info("p", "u1"), "k"))()
        val request = sync.channel.requests.receive()
        // The request has already been taken, yet pending is still true, so receiving does not
        // clear the flag.
        assertTrue(sync.channel.pending.get())
        assertEquals("k", request.key)
        // The uuid is the settings' u1, not the plugin's u0. Component names come out in short
        // flattened form: package a.b with class a.b.Main gives "a.b/.Main".
        assertEquals(listOf("u1", true, listOf("a.b/.Main")), request.data.run { listOf(getString("uuid"), getBoolean("enable"), getStringArrayList("components")) })
    }

    @Test
    fun settingsParcel() {
        val info = SettingsInfo(Options(3), true, false, intArrayOf(7, 8), 2)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(info, 0)
        // Rewind before reading; otherwise readParcelable would start at the end of the written
        // data.
        parcel.setDataPosition(0)
        assertEquals(info, parcel.readParcelable(javaClass.classLoader, SettingsInfo::class.java))
        // Unknown field 9, empty app list, swap.
        val made = Parcel.obtain()
        for (i in intArrayOf(-0x10000 or 20293, 20, 4 shl 16 or 9, 42, 4, 4 shl 16 or 2, 1)) made.writeInt(i)
        made.setDataPosition(0)
        assertEquals(SettingsInfo(null, true, false, null, 0), SettingsInfo.CREATOR.createFromParcel(made))
        assertEquals(3, SettingsInfo.CREATOR.newArray(3).size)
    }

    @Test
    fun kindedProvider() {
        val value = object : Value {}
        val values = Provider { value }
        assertSame(value, (KindedProvider(values, 0).get() as HolderWrapper).get())
        assertSame(value, (KindedProvider(values, 1).get() as ValueInstance).value)
        assertSame(value, (KindedProvider(values, 2).get() as Delayed).get())
        // Kind 3 unwraps the ContextWrapper, so the holder yields the application itself rather
        // than the wrapper.
        assertSame(app, (KindedProvider(ContextProvider(ContextWrapper(app)), 3).get() as MainApplicationHolder).application)
        assertSame(app, (KindedProvider(Provider { app }, 4).get() as ContextHolder).context)
        assertThrows(ClassCastException::class.java) { KindedProvider(values, 4).get() }
    }
}
