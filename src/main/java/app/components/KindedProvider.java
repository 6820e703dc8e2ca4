/*
 * Chooses what get() builds by the kind fixed at construction: kind 0 wraps a holder made from the
 * source provider itself, kinds 1 and 2 wrap the source's value cast to Value, and kind 3 treats
 * the source as a ContextProvider.
 */
package app.components;

import android.content.Context;

/**
 * Provider whose {@code kind} selects which object is built from {@code source}.
 */
public final class KindedProvider implements Provider {
    public final int kind;
    public final Provider source;

    public KindedProvider(Provider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override public final Object get() {
        switch (kind) {
            case 0:
                {
                    // wraps the provider itself, not its value
                    Holder holder = Helper.holderOf(source);
                    return new HolderWrapper(holder);
                }
            case 1:
                return new ValueInstance((Value) source.get());
            case 2:
                return new Delayed((Value) source.get());
            case 3:
                return MainApplicationHolder.create(((ContextProvider) (Object) source).get());
            // Every other kind, negatives included, expects the source to yield a Context.
            default:
                {
                    Context context = (Context) source.get();
                    return new ContextHolder(context);
                }
        }
    }
}
