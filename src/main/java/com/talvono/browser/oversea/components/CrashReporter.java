package com.talvono.browser.oversea.components;

import android.content.Context;

import async.BackgroundDispatchers;
import async.TaskJob;
import async.TaskScope;

import crash.CaughtExceptionReporter;

import kotlinx.coroutines.c_2;
import kotlinx.coroutines.h_2;

import scopes.BackgroundScope;

public final class CrashReporter implements CaughtExceptionReporter {
    public final TaskScope scope;

    public CrashReporter(Context context) {
        BackgroundScope backgroundScope = h_2.a(BackgroundDispatchers.background);
        scope = backgroundScope;
    }

    @Override
    public final TaskJob submitCaughtException(Throwable exception) {
        return c_2.b(scope, null, null, new CrashReporter$submitCaughtException$1(exception, null), 3);
    }

}
