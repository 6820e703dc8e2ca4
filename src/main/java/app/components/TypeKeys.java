package app.components;

/** Keys of the container: a type is looked up by its class. */
public class TypeKeys {
    public static <T> Class<T> of(Class<T> type) {
        return type;
    }
}
