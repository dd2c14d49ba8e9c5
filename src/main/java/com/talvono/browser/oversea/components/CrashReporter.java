package com.talvono.browser.oversea.components;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import crash.CaughtExceptionReporter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CrashReporter implements CaughtExceptionReporter {
    public final CoroutineScope scope;

    public CrashReporter(Context context) {
        CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        scope = backgroundScope;
    }

    @Override
    public final Job submitCaughtException(Throwable exception) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CrashReporter$submitCaughtException$1(exception, null));
    }

}
