package app.components;

/** Something that takes its dependencies from the app's container. */
public interface InjectionComponent {
    InjectionContainer getKoin();

    /** Holds the one container, which LauncherApplication starts. */
    final class Holder {
        private static InjectionContainer container;

        private Holder() {
        }

        public static InjectionContainer get() {
            if (container == null) {
                throw new IllegalStateException("The container has not been started");
            }
            return container;
        }

        public static void start(InjectionContainer started) {
            container = started;
        }
    }
}
