/*
 * Single-method callback that receives one typed result.
 */
package unnamed;

/**
 * Receives the result of an AsyncRequestTask on the UI thread.
 */
public interface ResultCallback<T> {

	void onResult(T result);
}
