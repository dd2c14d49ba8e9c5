// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.crash.CrashReporting.
package mozilla.components.support.base.crash

import kotlinx.coroutines.Job

/** A crash reporter that caught exceptions can be handed to. */
interface CrashReporting {
    /** Submits [throwable] as a caught (non-fatal) crash; the job ends when it was handed on. */
    fun submitCaughtException(throwable: Throwable): Job
}
