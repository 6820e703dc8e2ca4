/*
 * An identity ItemMapper: map returns the item unchanged, whatever the scale.
 */
package app.components;

/** The item as it is. */
public final class DefaultItemMapper implements ItemMapper<Object> {
    public static final DefaultItemMapper INSTANCE = new DefaultItemMapper();

    @Override
    public Object map(Object item, float scale) {
        return item;
    }
}
