/*
 * Helpers for a home-screen app. They check whether this app's activity is the one the system
 * resolves for the HOME intent, and open the home settings screen, falling back to firing a HOME
 * intent that can bring up the launcher chooser. They also run suspend blocks with exponentially
 * growing delays between attempts, and play a short haptic click only when the system settings
 * allow it. The methods share no state.
 */
package app.components

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.BRException
import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
object LauncherUtils2 {

    // tests that this application is the default home launcher
    fun isDefaultLauncher(context: Context): Boolean {
        // does a test to see which currently installed application is the default home application
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // With flags 0 this resolves the HOME intent to a single activity, which may be null.
        val res = packageManager.resolveActivity(intent, 0)

        return try {
            // the application is default if the default activity belongs to this application
            res?.activityInfo != null && HierarchyUtils.isSamePackage(
                context.packageName,
                res.activityInfo.packageName
            )
        } catch (e: Exception) {
            // Any failure while comparing packages is logged and then reported as this app being
            // the default.
            LauncherUtils.logError(e, null, 2)
            true
        }
    }

    // opens the home settings, or falls back to the dialog for selecting the default launcher
    fun openHomeSettings(context: Context, view: View?) {
        var success = false

        val intent = Intent(Settings.ACTION_HOME_SETTINGS)
        LauncherUtils.withNewTaskFlag(intent, false, 1)
        // The launched screen gets the view's bounds as its source rectangle; without a view this
        // is null.
        intent.sourceBounds = view?.let { ViewBounds.getBounds(it) }
        // Options built from the view are preferred; the context-based default is used only when
        // that returns null.
        val options = ActivityOptionsHelper.instance.makeOptions(view)
            ?: ActivityOptionsHelper.instance.makeDefaultOptions(context)
        try {
            context.startActivity(intent, options)
            success = true
        } catch (ignored: ActivityNotFoundException) {
            showToast(context, R.string.error_app_not_available)
        } catch (e: Exception) {
            ErrorHandler.handle(context, R.string.error_unknown, exception = e)
        }

        // opens dialog for selecting default launcher
        if (!success) {
            try {
                val pm = context.packageManager
                val fakeActivity = ComponentName(context, FakeActivity::class.java)
                // FakeActivity is enabled only around the HOME intent and then reset to its
                // manifest default state. DONT_KILL_APP keeps this process alive across both
                // changes.
                pm.setComponentEnabledSetting(
                    fakeActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                context.startActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                pm.setComponentEnabledSetting(
                    fakeActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP
                )
            } catch (ignored: ActivityNotFoundException) {
                showToast(context, R.string.error_unknown)
            } catch (e: Exception) {
                Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT)
                    .show()
                LauncherUtils.reportError(e, null, 2)
            }
        }
    }

    // runs block until it completes without a BRException, doubling the delay between attempts up to maxDelayMs
    suspend fun <T> retryWithBackoff(
        maxRetries: Int = Int.MAX_VALUE,
        initialDelayMs: Long = 500,
        maxDelayMs: Long = 64_000,
        block: suspend (Int) -> T
    ) {
        var currentDelay = initialDelayMs

        // The loop makes maxRetries - 1 attempts and the last one follows it. For example,
        // maxRetries = 3 gives attempts 0 and 1 here, with delays of 500 and 1000 ms, then attempt
        // 2. With maxRetries of 1 or less the loop is empty.
        for (attempt in 0 until maxRetries -1) {
            try {
                // The block's result is discarded; a normal return ends all retries.
                block(attempt)
                return
            } catch (e: BRException) {
                // retried after the delay below
            }

            delay(currentDelay)

            // The delay doubles and is capped, so with the defaults 32000 becomes 64000 and the
            // next 128000 is clamped back to 64000.
            currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(maxDelayMs)
        }

        // Final attempt: a BRException here reaches the caller.
        block(maxRetries - 1)
    }

    // retries block while retryCondition accepts the thrown exception; returns null on failure
    suspend inline fun <T> retryWhen(
        maxRetries: Int,
        initialDelayMs: Long,
        maxDelayMs: Long,
        retryCondition: (Exception) -> Boolean,
        block: suspend (Int) -> T
    ): T? {
        var currentDelay = initialDelayMs

        for (attempt in 0 until maxRetries -1) {
            try {
                return block(attempt)
            } catch (e: Exception) {
                // An exception the condition rejects ends retrying at once with a null result.
                if (!retryCondition(e)) return null
            }

            kotlinx.coroutines.delay(currentDelay)
            currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(maxDelayMs)
        }

        return try {
            block(maxRetries -1)
        } catch (e: Exception) {
            // On the last attempt the condition is still called with the exception, but null is
            // returned whatever it answers.
            retryCondition(e)
            null
        }
    }

    fun Context.vibrate(): Boolean {
        val enableHaptics = with (contentResolver) {
            // vibrate_on is consulted first and haptic_feedback_enabled only when it is missing;
            // if neither exists, haptics count as enabled.
            getSettingBoolean("vibrate_on") ?: getSettingBoolean("haptic_feedback_enabled") ?: true
        }

        if (!enableHaptics) return false

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if (vibrator.hasVibrator()) {
            // The richest supported effect is chosen: the predefined click, then a non-repeating
            // waveform (-1 repeat index), then a plain 30 ms vibration.
            if (VibrationFlags.PREDEFINED_SUPPORTED) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else if (VibrationFlags.WAVEFORM_SUPPORTED) {
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 10, 20, 30), -1))
            } else {
                vibrator.vibrate(30)
            }

            return true
        }

        return false
    }

    fun ContentResolver.getSettingBoolean(settingName: String): Boolean? {
        return try {
            // Only a stored value of 1 counts as true; a missing setting yields null so callers
            // can fall through to another key.
            Settings.System.getInt(this, settingName) == 1
        } catch (e: Settings.SettingNotFoundException) {
            null
        }
    }
}
