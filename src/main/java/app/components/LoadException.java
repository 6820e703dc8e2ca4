/*
 * A checked exception that Loader.load throws when a required request key has no items.
 */
package app.components;

public class LoadException extends Exception {
    public LoadException(String message) {
        super(message);
    }
}
