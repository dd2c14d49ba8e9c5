/*
 * Browser store middleware that starts region determination in the background. For each dispatched
 * action it checks the type, may launch a job carrying the store, and then forwards the action to
 * next. The launched job is not awaited, so the action continues down the chain before any region
 * work finishes.
 */
package com.talvono.browser.oversea.settings.search.region;

import mozilla.components.lib.state.MiddlewareContext;

import kotlin.Unit;

import mozilla.components.browser.state.action.BrowserAction;
import mozilla.components.browser.state.action.InitAction;
import mozilla.components.browser.state.action.SearchAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class RegionDetermineMiddleware implements Function3 {
    public final CoroutineDispatcher ioDispatcher;

    /**
     * The IO dispatcher is fixed at construction; no constructor takes a different one.
     */
    public RegionDetermineMiddleware() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Intrinsics.checkNotNullParameter(dispatcher, "ioDispatcher");
        this.ioDispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object contextArg, Object nextArg, Object actionArg) {
        // Arguments arrive as Object because of Function3. A wrong type throws ClassCastException,
        // and a null fails the checks below.
        MiddlewareContext context = (MiddlewareContext)contextArg;
        Function1 next = (Function1)nextArg;
        BrowserAction action = (BrowserAction)actionArg;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(next, "next");
        Intrinsics.checkNotNullParameter(action, "action");
        Unit unit = Unit.INSTANCE;
        // Only InitAction and SearchAction.RefreshSearchEnginesAction launch the region job on the global scope with
        // the IO dispatcher.
        if(action instanceof InitAction || action instanceof SearchAction.RefreshSearchEnginesAction) {
            mozilla.components.lib.state.Store store = context.getStore();
            BuildersKt.launch(GlobalScope.INSTANCE, this.ioDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new RegionMiddleware$determineRegion$1(store, null));
        }
        // next is called for every action, including the two that start the job, so this
        // middleware never drops an action or delays it.
        next.invoke(action);
        return unit;
    }
}
