package dralalio.launcher.util;

/** Thrown by a switch that meets a value none of its cases handles. */
public class SwitchCaseException extends IllegalStateException {
    public SwitchCaseException(Object value) {
        super("Unhandled switch case: " + value);
    }
}
