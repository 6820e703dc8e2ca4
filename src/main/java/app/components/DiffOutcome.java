package app.components;

/** The outcome of comparing a managed item's old and new items, as onItemsDiffed receives it. */
public final class DiffOutcome {
}
