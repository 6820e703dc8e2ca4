/*
 * Two-argument function that looks up an ItemContext in the given composition scope and returns it
 * wrapped in a ProvidedValueHolder; callers share one static instance.
 */
package app.components;

public final class ComposeRenderLambda extends BaseDependencyFactory implements BinaryFunction {
    public static final ComposeRenderLambda instance = new ComposeRenderLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        CompositionScope scope = (CompositionScope) obj;
        LayoutNode layoutNode = (LayoutNode) obj2;
        // The lookup is keyed by the qualifier for the ItemContext class, with both remaining
        // arguments passed as null.
        return new ProvidedValueHolder((ItemContext) scope.get(QualifierFactory.get(ItemContext.class), null, null));
    }

    public ComposeRenderLambda() {
        super(2);
    }
}
