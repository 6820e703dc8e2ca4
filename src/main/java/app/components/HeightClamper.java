package app.components;

import java.util.concurrent.Executor;

public final class HeightClamper {
    private HeightClamper() {
    }

    /** A coroutine dispatcher that runs on the executor. */
    public static Dispatcher density(Executor executor) {
        return new Dispatcher(executor);
    }

    /** value within [min, max]; min wins if they cross. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
