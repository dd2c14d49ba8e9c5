/*
 * Sends caught exceptions to the crash report handler from coroutines on a background scope that
 * uses the IO dispatcher. The scope is built once in the constructor. Each submission launches its
 * own job in that scope and returns the job.
 */
package com.talvono.browser.oversea.components;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import com.talvono.browser.oversea.crash.CrashReportHandler;
import mozilla.components.support.base.crash.CrashReporting;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CrashReporter implements CrashReporting {
    public final CoroutineScope scope;

    public CrashReporter(Context context) {
        CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        scope = backgroundScope;
    }

    @Override
    public final Job submitCaughtException(Throwable exception) {
        // The coroutine starts with default start mode, and its continuation is handed to submit
        // so the handler can suspend.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> CrashReportHandler.INSTANCE.submit(exception, continuation));
    }

}
