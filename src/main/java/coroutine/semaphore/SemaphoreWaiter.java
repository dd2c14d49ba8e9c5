/*
 * Contract for a semaphore waiter: a plain resume with a message, or tryResume.
 */
package coroutine.semaphore;

import continuations.Continuation;

public interface SemaphoreWaiter {
    void resume(Object message);

    Object tryResume(Continuation affectedParent, Object desc);
}
