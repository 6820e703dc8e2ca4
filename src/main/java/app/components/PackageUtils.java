package app.components;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Whether both are the same activity instance. */
    public static boolean isSameActivity(Object activity, Object other) {
        return activity == other;
    }
}
