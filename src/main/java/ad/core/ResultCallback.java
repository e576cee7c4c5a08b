/*
 * Single-method generic callback that hands one result of type T back to the caller.
 */
package ad.core;

public interface ResultCallback<T> {
    void onResult(T result);
}
