package app.components;

public final class Helper {
    private Helper() {
    }

    /** A holder that asks the provider once, when first read. */
    public static Holder holderOf(Provider provider) {
        return new Holder(provider);
    }
}
