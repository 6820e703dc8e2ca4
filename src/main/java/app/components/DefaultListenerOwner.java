package app.components;

/** Marks a managed item whose events go to the state holder's default listeners, not its own. */
public interface DefaultListenerOwner {
}
