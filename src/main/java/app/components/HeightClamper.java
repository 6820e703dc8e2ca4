package app.components;

import java.util.concurrent.Executor;

public final class HeightClamper {
    private HeightClamper() {
    }

    /** A coroutine dispatcher that runs on the executor. */
    public static Dispatcher density(Executor executor) {
        return new Dispatcher(executor);
    }

    /** value within [min, max], as LauncherUtils.clampInt gives it. */
    public static int clamp(int value, int min, int max) {
        return LauncherUtils.clampInt(value, min, max);
    }
}
