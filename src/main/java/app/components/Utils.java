package app.components;

import android.text.TextUtils;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class Utils {
    private Utils() {
    }

    /** mode 1 is synchronized, 2 publication, 3 no locking. */
    public static LazyValue lazy(int mode, Function0<Object> initializer) {
        return new LazyValue(LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer));
    }

    public static void info(Logger logger, String message) {
        logger.log(Logger.INFO, message);
    }

    /** Whether the two texts hold the same characters; two nulls are the same. */
    public static boolean isSameText(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
