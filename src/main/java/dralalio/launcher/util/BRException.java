package dralalio.launcher.util;

/** A failure worth retrying (LauncherUtils2.retryWithBackoff tries again on it). */
public class BRException extends Exception {
}
