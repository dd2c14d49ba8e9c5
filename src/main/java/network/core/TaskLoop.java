/*
 * Single-threaded task loop. Any thread may queue work through execute, while one thread calls
 * runLoop to take tasks and run them in order. The loop continues until the running flag is
 * cleared or a wait or task fails. A failure is stored and rethrown by every later runLoop call.
 */
package network.core;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class TaskLoop implements Executor {
    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue();

    /**
     * The loop exits after the current task once this is false; runLoop itself only clears it on
     * failure.
     */
    public boolean running;
    /**
     * Once set, the loop never runs again and each later runLoop rethrows the stored exception.
     */
    public boolean failed;
    public InterruptedIOException interruptException;
    public RuntimeException runtimeException;


    public TaskLoop() {

    }

    public final Runnable nextTask(long time, boolean withTimeout) throws InterruptedIOException {
        Runnable task = null;
        try {
            if (withTimeout) {
                // A zero or negative timeout makes poll return right away, so an empty queue then
                // becomes a timeout.
                task = this.queue.poll(time, TimeUnit.NANOSECONDS);
            } else {
                task = this.queue.take();
            }
        } catch (InterruptedException interrupted) {
            InterruptedIOException e = new InterruptedIOException();
            e.initCause(interrupted);
            throw e;
        }

        if (task == null) {
            // SocketTimeoutException extends InterruptedIOException, so runLoop records a timeout
            // as an interrupt failure.
            throw new SocketTimeoutException("loop timeout");
        }

        return task;
    }

    public final void runLoop(int timeout) throws InterruptedIOException {
        long startTime = System.nanoTime();
        // The timeout is one overall deadline measured from loop start, not a per-task wait. For
        // example, 500 ms becomes 500,000,000 ns, and after 200 ms of work the next wait is 300
        // ms.
        long waitTime = TimeUnit.NANOSECONDS.convert((long) timeout, TimeUnit.MILLISECONDS);
        InterruptedIOException exception;
        if (this.failed) {
            exception = this.interruptException;
            if (exception != null) {
                throw exception;
            } else {
                throw this.runtimeException;
            }
        } else if (this.running) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        } else {
            this.running = true;

            while (this.running) {
                try {
                    Runnable task;

                    // A timeout of 0 means wait for a task without limit.
                    if (timeout == 0) {
                        task = this.nextTask(timeout, false);
                    } else {
                        long waitTimeout = waitTime - (System.nanoTime() - startTime);
                        task = this.nextTask(waitTimeout, true);
                    }

                    task.run();
                } catch (InterruptedIOException interrupted) {
                    // Failure state is recorded before rethrowing, so a retry cannot resume a
                    // broken loop.
                    this.running = false;
                    this.failed = true;
                    this.interruptException = interrupted;
                    throw interrupted;
                } catch (RuntimeException runtime) {
                    this.running = false;
                    this.failed = true;
                    this.runtimeException = runtime;
                    throw runtime;
                }
            }

        }
    }

    @Override
    public final void execute(Runnable task) {
        if (task == null) {
            throw new IllegalArgumentException();
        } else {
            try {
                // The queue is unbounded, so put does not wait for space. An interrupt during put
                // is reported as RejectedExecutionException.
                this.queue.put(task);
            } catch (InterruptedException interrupted) {
                throw new RejectedExecutionException(interrupted);
            }
        }
    }
}
