/*
 * Drives HomeActivity and SettingsActivity through Robolectric to check shared activity behaviour:
 * the home screen is drawn, a preference can force the locale, settings refuses to open before
 * home exists, activity and permission results reach every registered listener, and back closes an
 * open dialog before finishing. The app getter re-reads LauncherApplication on each use. home()
 * builds a fresh, fully set-up activity on every call, so a preference changed between calls is
 * seen by the next activity.
 */
package app.components

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Looper
import dralalio.launcher.StartApp
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    private val app get() = LauncherApplication.from(RuntimeEnvironment.getApplication())
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startDrawsTheHomeScreen() {
        // Native graphics mode makes the activity really draw into the PNG file instead of leaving
        // it blank.
        val png = StartApp.drawLauncherActivity(File.createTempFile("home", ".png"))
        val bitmap = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // One pixel row a tenth of the way down is sampled; a blank or single-colour frame would
        // give only one distinct value.
        val row = IntArray(bitmap.width).also { bitmap.getPixels(it, 0, bitmap.width, 0, bitmap.height / 10, bitmap.width, 1) }
        assertTrue(row.distinct().size > 1)
    }

    @Test
    fun forcedLocaleOnlyWhenSet() {
        assertEquals("en", home().resources.configuration.locales[0].language)
        // commit is used instead of apply so the value is stored before the next activity reads
        // it.
        app.prefs.edit().putString("dralalio.launcher.key.FORCED_LOCALE", "de").commit()
        assertEquals("de", home().resources.configuration.locales[0].language)
    }

    @Test
    fun settingsOpensOnlyAfterHome() {
        // With no HomeActivity created yet, SettingsActivity finishes itself during create.
        assertTrue(Robolectric.buildActivity(SettingsActivity::class.java).create().get().isFinishing)
        home()
        assertFalse(Robolectric.buildActivity(SettingsActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun resultsReachEveryListener() {
        val calls = mutableListOf<String>()
        fun listener(name: String) = object : ItemContext.ResultListener {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                calls += "$name $requestCode"
            }

            override fun onPermissionResult(activity: Activity, requestCode: Int, permission: String, granted: Boolean) {
                calls += "$name $permission $granted"
            }
        }
        app.resultHolder.listeners += listOf(listener("first"), listener("last"))
        val activity = home()
        val request = Intent("pick")
        activity.startActivityForResult(request, 7)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        // Activity results reach listeners in reverse registration order, last first.
        assertEquals(listOf("last 7", "first 7"), calls)
        calls.clear()
        activity.onRequestPermissionsResult(1, arrayOf("a", "b"),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Permission results go permission by permission, each to first then last; granted is true
        // only for PERMISSION_GRANTED.
        assertEquals(listOf("first a true", "last a true", "first b false", "last b false"), calls)
        calls.clear()
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        assertTrue(calls.isEmpty())
        // Arrays of unequal length are rejected with IllegalArgumentException rather than paired
        // up.
        assertThrows(IllegalArgumentException::class.java) {
            activity.onRequestPermissionsResult(1, arrayOf("a"), intArrayOf())
        }
    }

    @Test
    fun backDismissesAnOpenDialog() {
        val activity = home()
        activity.dialogManager.showDialog { it.setTitle(dralalio.launcher.R.string.button_okay) }
        // Run the main looper so the dialog is really showing before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()
        assertFalse(activity.dialogManager.hasCurrent())
        assertFalse(activity.isFinishing)
        // With no dialog left, back falls through to the default handling and finishes the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
