/*
 * Callback that first tests a result with accepts and, if it is accepted, receives it through
 * deliver.
 */
package app.scanner.device;

public interface ConditionalCallback<T> {
	boolean accepts(T result);

	void deliver(T result);
}
