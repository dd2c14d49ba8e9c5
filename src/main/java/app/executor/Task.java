/*
 * Generic task contract with a single no-argument run method that returns nothing.
 */
package app.executor;

public interface Task<TResult> {

    void run();
}
