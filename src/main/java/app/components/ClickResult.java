package app.components;

import kotlin.Unit;

/** The value that the app's lambdas return when they have nothing to return. */
public final class ClickResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private ClickResult() {
    }
}
