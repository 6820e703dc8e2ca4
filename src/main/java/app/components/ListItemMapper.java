package app.components;

/** The item's text, as a list row shows it. */
public final class ListItemMapper implements ItemMapper<String> {
    public static final ListItemMapper INSTANCE = new ListItemMapper();

    @Override
    public String map(Object item, float scale) {
        return String.valueOf(item);
    }
}
