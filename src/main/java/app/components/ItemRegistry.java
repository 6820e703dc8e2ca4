package app.components;

import java.util.LinkedHashSet;
import java.util.Set;

/** The registered managed items, each once. */
public final class ItemRegistry {
    public final Set<ManagedItemView> items = new LinkedHashSet<>();
}
