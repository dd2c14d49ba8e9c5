package threading

import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import app.di.ServiceRegistry

/**
 * Runs blocks that may touch the disk on the main thread under a relaxed strict-mode policy: the
 * caller passes the policy StrictMode returned when it relaxed it (for example
 * StrictMode.allowThreadDiskReads()), and the runner puts it back after the block.
 */
class ThreadPolicyRunner(private val components: ServiceRegistry) {

    /** Runs [functionBlock] and then restores [policy], also when the block throws. */
    fun <R> resetAfter(policy: StrictMode.ThreadPolicy, functionBlock: () -> R): R {
        return try {
            functionBlock()
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    /**
     * Runs [functionBlock] now, then restores [policy] once the main thread's queued work has run,
     * so the activity start the block queues also runs under the relaxed policy.
     */
    fun runWhenReadyQueued(policy: StrictMode.ThreadPolicy, functionBlock: () -> Unit) {
        try {
            functionBlock()
        } finally {
            Handler(Looper.getMainLooper()).post { StrictMode.setThreadPolicy(policy) }
        }
    }
}
