package app.components;

/** The qualifier of a type, which is the same key as TypeKeys gives. */
public final class QualifierFactory extends TypeKeys {
    public static <T> Class<T> get(Class<T> type) {
        return of(type);
    }
}
