package app.components;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The raw items a loader reads, by request key. */
public final class Session {
    public final Map<String, List<?>> items = new HashMap<>();
}
