package dralalio.launcher.util;

/** A signed token's did claim is not the one expected. */
public class DIDException extends Exception {
}
