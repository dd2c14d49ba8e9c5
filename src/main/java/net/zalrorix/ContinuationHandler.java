/*
 * Callback exposing a coroutine context and receiving clause results, network failures and
 * completion values.
 */
package net.zalrorix;

import kotlin.coroutines.CoroutineContext;

import network.error.NetworkError;

public interface ContinuationHandler<R> {
    CoroutineContext getContext();

    boolean tryHandle(Object clause, Object result);

    void onFailure(NetworkError error);

    void complete(Object value);
}
