package app.components;

public final class Interpolation {
    private Interpolation() {
    }

    /** from + (end - start) * fraction; the callers pass start as from, so 0 gives start and 1 end. */
    public static float lerp(float end, float start, float fraction, float from) {
        return from + (end - start) * fraction;
    }
}
