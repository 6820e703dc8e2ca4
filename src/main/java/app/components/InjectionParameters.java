package app.components;

/** Parameters handed to a dependency definition; the app's definitions take none. */
public final class InjectionParameters {
}
