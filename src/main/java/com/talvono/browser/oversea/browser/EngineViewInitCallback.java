/*
 * Forwards three String arguments, with the fragment and EngineView captured at construction, to
 * launchResolveRedirectDownloadUrlIntoWebView and returns Unit.
 */
package com.talvono.browser.oversea.browser;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import mozilla.components.concept.engine.EngineView;

public final class EngineViewInitCallback implements Function3 {
    public final BaseBrowserFragment fragment;
    public final EngineView engineView;

    public EngineViewInitCallback(BaseBrowserFragment baseBrowserFragment, EngineView engineView) {
        this.fragment = baseBrowserFragment;
        this.engineView = engineView;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Each cast throws ClassCastException for a non-String argument; null passes through.
        String first = (String) arg1;
        String second = (String) arg2;
        String third = (String) arg3;
        List<String> list = BaseBrowserFragment.internalSchemes;
        BaseBrowserFragment f = this.fragment;
        EngineView e = this.engineView;
        // The strings are passed in the order received, after the fragment and before the
        // EngineView.
        ResolveRedirectDownloadUrlIntoWebViewKt.launchResolveRedirectDownloadUrlIntoWebView(f, first, second, third, e);
        return Unit.INSTANCE;
    }
}
