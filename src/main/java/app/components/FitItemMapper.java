package app.components;

/** A number (a size) fitted to the scale. */
public final class FitItemMapper implements ItemMapper<Float> {
    public static final FitItemMapper INSTANCE = new FitItemMapper();

    @Override
    public Float map(Object item, float scale) {
        return ((Number) item).floatValue() * scale;
    }
}
