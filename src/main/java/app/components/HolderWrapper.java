package app.components;

/** Provides the object of a holder. */
public final class HolderWrapper implements Provider {
    public final Holder holder;

    public HolderWrapper(Holder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return holder.get();
    }
}
