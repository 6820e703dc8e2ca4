/*
 * Defines an abstract state type whose nine nested final subclasses each expose a shared INSTANCE,
 * created when that subclass is first initialized. Every variant goes through the one SealedState
 * constructor with a null delay, so each reaches StateBase the same way.
 */
package app.components;

/** State hierarchy with a fixed set of singleton variants. */
public abstract class SealedState extends StateBase {

    /**
     * The delay argument is not read; StateBase receives null here whatever the caller passes.
     */
    public SealedState(CoroutineDelay delay) {
        super(null);
    }

    /**
     * Each variant declares no fields of its own, and its public constructor still permits
     * instances other than INSTANCE, so matching by class covers them all where matching by
     * reference would not.
     */
    public static final class VariantOne  extends SealedState { public static final VariantOne  INSTANCE = new VariantOne(); public VariantOne() { super(null); } }
    public static final class VariantTwo  extends SealedState { public static final VariantTwo  INSTANCE = new VariantTwo(); public VariantTwo() { super(null); } }
    public static final class VariantThree extends SealedState { public static final VariantThree INSTANCE = new VariantThree(); public VariantThree() { super(null); } }
    public static final class VariantFour extends SealedState { public static final VariantFour INSTANCE = new VariantFour(); public VariantFour() { super(null); } }
    public static final class VariantFive extends SealedState { public static final VariantFive INSTANCE = new VariantFive(); public VariantFive() { super(null); } }
    public static final class VariantSix  extends SealedState { public static final VariantSix  INSTANCE = new VariantSix(); public VariantSix() { super(null); } }
    public static final class VariantSeven extends SealedState { public static final VariantSeven INSTANCE = new VariantSeven(); public VariantSeven() { super(null); } }
    public static final class VariantEight extends SealedState { public static final VariantEight INSTANCE = new VariantEight(); public VariantEight() { super(null); } }
    /**
     * Like the others, super(null) here resolves to the only SealedState constructor, the
     * CoroutineDelay one.
     */
    public static final class VariantNine  extends SealedState { public static final VariantNine  INSTANCE = new VariantNine(); public VariantNine() { super(null); } }
}
