package com.talvono.browser.oversea.settings.search.region;

import middleware.StoreContext;

import lang.UnitValue;

import searchstate.Action;
import searchstate.InitAction;
import searchstate.SearchAction;

import functions.Callback1;
import functions.Callback3;

import checks.NullChecks;

import kotlinx.coroutines.c_2;
import kotlinx.coroutines.f_2;

import coroutine.DispatcherHolder;
import coroutine.GlobalCoroutineScope;

import scheduling.IoDispatcher;

/**
 * Store middleware that starts region determination for init and refresh actions and forwards
 * every action unchanged.
 */
public final class RegionDetermineMiddleware implements Callback3 {
    public final f_2 ioDispatcher;

    public RegionDetermineMiddleware() {
        // The IO dispatcher is fixed when the middleware is constructed.
        IoDispatcher dispatcher = DispatcherHolder.io;
        NullChecks.checkParameter(dispatcher, "ioDispatcher");
        this.ioDispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object contextArg, Object nextArg, Object actionArg) {
        StoreContext context = (StoreContext)contextArg;
        Callback1 next = (Callback1)nextArg;
        Action action = (Action)actionArg;
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(next, "next");
        NullChecks.checkParameter(action, "action");
        UnitValue unit = UnitValue.INSTANCE;
        // Only InitAction and SearchAction.Refresh launch the region job on the global scope with
        // the IO dispatcher.
        if(action instanceof InitAction || action instanceof SearchAction.Refresh) {
            mozilla.components.lib.state.a_2 store = context.getStore();
            c_2.b(GlobalCoroutineScope.INSTANCE, this.ioDispatcher, null, new RegionMiddleware$determineRegion$1(store, null), 2);
        }
        // Every action reaches next exactly once, without waiting for the region job.
        next.invoke(action);
        return unit;
    }
}
