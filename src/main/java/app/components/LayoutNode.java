package app.components;

/** A node of the layout being composed; ComposeRenderLambda is handed one and does not read it. */
public final class LayoutNode {
}
