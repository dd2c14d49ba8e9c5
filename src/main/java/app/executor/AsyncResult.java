/*
 * Empty abstract generic base class that declares no fields, methods or constructors of its own.
 */
package app.executor;

public abstract class AsyncResult<TResult> {
}
