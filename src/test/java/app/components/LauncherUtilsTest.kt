/*
 * Tests the static helpers of LauncherUtils and LauncherUtils2 on an xhdpi Robolectric device. The
 * areas are signed-token checks, date and byte arithmetic, colour blending, billing JSON and
 * purchase-state rules, and file hashing. Attribute, permission and intent helpers, list loaders,
 * default-launcher and vibration settings, and retry loops are covered too. Tokens are signed with
 * an RSA key made once per test instance, and verify builds a token around it for device id d1.
 * Clock runs coroutines at once and records each delay, so retry timing is checked without
 * waiting.
 */
package app.components

import android.app.*
import android.content.*
import android.location.Address
import android.provider.Settings
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.inputmethod.*
import android.widget.EditText
import app.components.LauncherUtils.*
import com.android.billingclient.api.*
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import dralalio.launcher.ui.FakeActivity
import dralalio.launcher.util.*
import java.io.File
import java.security.*
import java.util.*
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class LauncherUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // URL-safe Base64 without padding, used for the signatures and for the expected file hash.
    private val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
    private val keys by lazy { KeyPairGenerator.getInstance("RSA").genKeyPair() }
    private fun sig(text: String) = b64.encodeToString(Signature.getInstance("SHA512withRSA")
        .run { initSign(keys.private); update(text.toByteArray()); sign() })
    // By default the signature covers "a.b", the first two parts of the jwt "a.b.c", so it
    // verifies; a null did leaves the payload without a did claim.
    private fun verify(did: String?, iss: String = "launcher-backend", jwt: String = "a.b.c", s: String = sig("a.b")) =
        verifySignedToken(SignedToken(SignedToken.Payload(if (did == null) mapOf() else mapOf("did" to DidValue(did)), iss), jwt, s),
            VerifyContext("d1", keys.public))

    @Test fun signedToken() = assertEquals("a.b.c", verify("d1").jwt)

    @Test fun datesAndNumbers() {
        val c = GregorianCalendar(2000, 0, 1, 13, 45, 10)
        assertEquals(2451545, toJulianDay(c))
        // clearTimeOfDay drops hours, minutes and seconds in place, leaving midnight of the same
        // day.
        clearTimeOfDay(c)
        assertEquals(GregorianCalendar(2000, 0, 1), c)
        assertEquals(212f, celsiusToFahrenheit(100f), 1e-4f)
        assertEquals(5, clampInt(9, 0, 5))
        val b = byteArrayOf(-1, 1, -1, -1)
        // Bytes are read unsigned with the first byte lowest: 0xFF,0x01 gives 0x01FF = 511, and
        // all four give 0xFFFF01FF.
        assertEquals(511, readUnsignedShort(b, 0))
        assertEquals(0xFFFF01FFL, readUnsignedInt(b, 0))
    }

    @Test fun colours() {
        val black = -0x1000000; val white = -1
        // Equal endpoints give that colour back at any fraction.
        assertEquals(0x12345678, interpolateColor(0.3f, 0x12345678, 0x12345678))
        // Black to white at 0.5 gives 0xBC per channel, not 0x80, because the blend runs in linear
        // light: 0.5 linear is about 0.735 sRGB, and 0.735 × 255 is about 188.
        assertEquals(0xFFBCBCBC.toInt(), interpolateColor(0.5f, black, white))
        // Under the sRGB curve, ((0.5 + 0.055) / 1.055)^2.4 is about 0.214, and linearToSrgb
        // undoes it.
        assertEquals(0.214f, srgbToLinear(0.5f), 1e-3f)
        assertEquals(0.5f, linearToSrgb(srgbToLinear(0.5f)), 1e-4f)
    }

    @Test fun purchases() {
        // The first entry of productIds wins over productId; a productIds value that is not an
        // array gives null.
        assertEquals("a", getPurchaseProductId(Purchase("""{"productIds":["a","b"],"productId":"c"}""")))
        assertNull(getPurchaseProductId(Purchase("""{"productIds":1,"productId":"c"}""")))
        assertEquals("c", getHistoryProductId(PurchaseHistoryRecord("""{"productId":"c"}""")))
        assertTrue(isPendingPurchaseState(6) && !isPendingPurchaseState(3))
        assertTrue(isInvalidTransition(6, 1) && isInvalidTransition(3, 8) && isInvalidTransition(2, 1))
        assertFalse(isInvalidTransition(6, 5) || isInvalidTransition(3, 4) || isInvalidTransition(1, 2))
        assertTrue(isSpecialState(7) && !isSpecialState(4))
        assertEquals("Billing code 3: gone", formatBillingError(BillingError(3, "gone")))
    }

    @Test fun files() {
        fun f(s: String) = File.createTempFile("hash", null).apply { writeText(s) }
        // Contents are hashed in list order as one stream: "ab" then "c" equals SHA-256 of "abc",
        // Base64 encoded.
        val h = hashFiles(listOf(f("ab"), f("c")))
        assertEquals(b64.encodeToString(MessageDigest.getInstance("SHA-256").digest("abc".toByteArray())), h)
    }

    @Test fun androidHelpers() {
        val ctx = ContextThemeWrapper(app, R.style.AppTheme)
        // The dimension comes back converted to pixels for the xhdpi density.
        assertEquals(128f, resolveDimensionAttr(ctx, android.R.attr.listPreferredItemHeight, null, false, 6), 0f)
        assertTrue(resolveBooleanAttr(ctx, R.attr.windowNoTitle, null, false, 6))
        assertEquals(7, resolveIntAttr(ctx, 0x7f7fffff, TypedValue().apply { data = 7 }, false, 0))
        assertEquals(0, resolveIntAttr(ctx, 0x7f7fffff, TypedValue().apply { data = 7 }, false, 2))
        val camera = "android.permission.CAMERA"
        // checkAppPermission gives -1 before the grant, 0 after it, and -2 when the permission is
        // granted but the camera app op is set to mode 1.
        assertEquals(-1, checkAppPermission(app, camera))
        shadowOf(app).grantPermissions(camera)
        assertEquals(0, checkAppPermission(app, camera))
        app.getSystemService(AppOpsManager::class.java).setMode("android:camera", android.os.Process.myUid(), app.packageName, 1)
        assertEquals(-2, checkAppPermission(app, camera))
        assertEquals(0x10008000 or 0x4000, withNewTaskFlag(Intent(), false, 1).flags)
        // The key is nested inside a Bundle extra, not put on the intent directly.
        assertEquals("k", putFragmentArgs(Intent(), "k").getBundleExtra(":settings:show_fragment_args")!!.getString(":settings:fragment_args_key"))
        // The concatenation string joins the OK label and the extra "x" with a middle dot.
        assertEquals("OK · x", getStringWithDefaults(app, R.string.concatenation_dot, R.string.button_okay, 0, null, "x", 8))
        assertEquals(true, withStyledAttributes(ctx, intArrayOf(R.attr.windowNoTitle), ClickHandler<android.content.res.TypedArray, Boolean> { it.getBoolean(0, false) }))
        assertEquals("null", StringBuilder().also { appendDescriptor(null, it) }.toString())
        // appendDescriptor writes "null" for null; otherwise the text starts with the simple class
        // name and a brace.
        assertTrue(StringBuilder().also { appendDescriptor(this, it) }.startsWith("LauncherUtilsTest{"))
        val edit = EditText(ctx)
        TextInputLayout(ctx).apply { hint = "N"; addView(edit) }
        val info = EditorInfo()
        // The hint comes from the enclosing TextInputLayout, not from the EditText.
        applyEditorHint(BaseInputConnection(edit, false), info, edit)
        assertEquals("N", info.hintText.toString())
        // featureName is chosen over thoroughfare.
        assertEquals("F", getAddressLabel(Address(Locale.US).apply { thoroughfare = "T"; featureName = "F" }))
        val item = HomeItem(app, "1", HomeItem.Kind.APP, "a.b", ComponentName("a.b", "a.b.Main"), "A", null)
        // The bare ItemDelta adds no name; only the ComponentItem with a component contributes
        // one.
        assertEquals(listOf("a.b/.Main"), toComponentNames(listOf(ItemDelta(item.key, item.group), ComponentItem(item.key, item.group, item))))
        val h = DispatcherHolder({ }, { })
        // The dispatcher is made once per holder and then reused.
        assertSame(getQueryDispatcher(h), getQueryDispatcher(h))
        assertNotNull(getActivityWindowToken(Robolectric.setupActivity(FakeActivity::class.java)))
        // One call both shows the generic error toast and logs the exception under the Launcher
        // tag.
        showUnknownError(RuntimeException("x"), app, null, 2)
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("Launcher").any { it.throwable.message == "x" })
    }

    @Test fun loaders() {
        val s = Session().apply { items["n"] = listOf(1, 2.5) }; val r = Request("n")
        fun v(l: List<LoadedItem<*>>) = l.map { it.value }
        // Session item "n" holds [1, 2.5], and each loader maps it differently: as is, each
        // wrapped in a list, scaled by a default of 2, as floats, or as strings.
        assertEquals(listOf(1, 2.5), v(loadWrappedList(s, r).items))
        assertEquals(listOf(listOf(1), listOf(2.5)), v(loadWrappedListAlt(s, r).items))
        assertEquals(listOf(2f, 5f), v(fetchWithDefaultScale(s, r).items))
        assertEquals(listOf(1f, 2.5f), v(fetchWithScale(s, r, false).items))
        assertEquals(listOf("1", "2.5"), v(fetchTransactions(s, r).items))
        // A missing key gives an empty list from loadItems but throws LoadException from
        // fetchTransactions.
        assertEquals(0, loadItems(s, Request("x"), DefaultItemMapper.INSTANCE).size)
        assertThrows(LoadException::class.java) { fetchTransactions(s, Request("x")) }
    }

    @Test fun launcherUtils2() = with(LauncherUtils2) {
        assertTrue(isDefaultLauncher(app))
        // State 2 disables HomeActivity, after which the app is no longer the default home.
        app.packageManager.setComponentEnabledSetting(ComponentName(app, "dralalio.launcher.ui.HomeActivity"), 2, 0)
        assertFalse(isDefaultLauncher(app))
        val sa = shadowOf(app)
        openHomeSettings(app, null)
        assertEquals(Settings.ACTION_HOME_SETTINGS, sa.nextStartedActivity.action)
        // checkActivities(true) makes unresolvable intents fail, so openHomeSettings falls back to
        // a toast and a plain home intent.
        sa.checkActivities(true)
        openHomeSettings(app, null)
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast())
        assertTrue(sa.nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(0, app.packageManager.getComponentEnabledSetting(ComponentName(app, FakeActivity::class.java)))
        // With neither setting stored, vibrate() defaults to true. Haptic feedback 0 turns it off,
        // and vibrate_on 1 turns it back on despite that.
        assertNull(app.contentResolver.getSettingBoolean("vibrate_on"))
        assertTrue(app.vibrate())
        Settings.System.putInt(app.contentResolver, "haptic_feedback_enabled", 0)
        assertFalse(app.vibrate())
        Settings.System.putInt(app.contentResolver, "vibrate_on", 1)
        assertTrue(app.vibrate())
    }

    // records the delays asked for
    @OptIn(InternalCoroutinesApi::class)
    class Clock(val delays: MutableList<Long> = mutableListOf()) : CoroutineDispatcher(), Delay {
        /**
         * Work runs at once on the calling thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        /**
         * Delays resume immediately and are only recorded.
         */
        override fun scheduleResumeAfterDelay(ms: Long, c: CancellableContinuation<Unit>) = c.resumeWith(Result.success(Unit)).also { delays += ms }
    }

    @Test fun retries() = Clock().let { clock -> runBlocking(clock) {
        val tries = mutableListOf<Int>()
        // Five tries numbered 0 to 4, with four waits between them: 500 doubles to 1000 and 2000,
        // then stays at the 2000 cap. The last failure is rethrown.
        assertThrows(BRException::class.java) { runBlocking(clock) { LauncherUtils2.retryWithBackoff(5, 500, 2000) { tries += it; throw BRException() } } }
        assertEquals(listOf(0, 1, 2, 3, 4), tries)
        assertEquals(listOf(500L, 1000L, 2000L, 2000L), clock.delays)
        var n = 0
        // The first call fails, the predicate allows a retry, and the second call returns "ok"; n
        // is then 2.
        assertEquals("ok", LauncherUtils2.retryWhen(3, 1, 1, { true }) { if (n++ == 0) error("x") else "ok" })
        // A predicate returning false stops after one try and returns null, so n goes from 2 to 3.
        assertNull(LauncherUtils2.retryWhen(3, 1, 1, { false }) { n++; error("x") })
        assertEquals(3, n)
        // Retrying every time uses all three tries and returns null, so n goes from 3 to 6.
        assertNull(LauncherUtils2.retryWhen(3, 1, 1, { true }) { n++; error("x") })
        assertEquals(6, n)
    } }

    @Test fun signedTokenErrors() {
        // A wrong device id gives DIDException even with a bad issuer and signature, so the did is
        // checked first; a missing did claim fails the same way.
        assertThrows(DIDException::class.java) { verify("d2", "x", s = "A") }
        assertThrows(DIDException::class.java) { verify(null) }
        for ((msg, call) in mapOf<String, () -> Any>(
            "issuer invalid." to { verify("d1", "x") },
            "Signature verification failed." to { verify("d1", s = sig("a.x")) },
            "Received bytes didn't correspond to a valid Base64 encoded string." to { verify("d1", s = "A") },
            "JWT invalid." to { verify("d1", jwt = "abc") }))
            // Each remaining fault has its own SIException message; the jwt "abc" has no
            // dot-separated parts.
            assertEquals(msg, assertThrows(SIException::class.java) { call() }.message)
    }
}
