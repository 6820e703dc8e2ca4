package app.components;

/** Receives the result of a measurement query. */
public interface ResultListener {
    void onResult(Object result);
}
