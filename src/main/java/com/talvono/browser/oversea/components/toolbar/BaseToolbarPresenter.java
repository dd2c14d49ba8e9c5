/*
 * Builds and drives three toolbar helpers that share one BrowserToolbar and tab id: a
 * ToolbarPresenter, a MenuPresenter and a ToolbarBehaviorController. The constructor reads the
 * BrowserStore and the public suffix list from the context, resolves a theme font resource and
 * wires up each helper. start() starts all three helpers. stop() undoes each one, removing the
 * menu's listener and cancelling whatever coroutine scopes or jobs the helpers hold. Lifecycle
 * stop events call stop() directly.
 */
package com.talvono.browser.oversea.components.toolbar;

import core.ContextHolder2;

import mozilla.components.support.base.feature.LifecycleAwareFeature;

import menu.MenuPresenter;

import android.content.Context;
import android.util.TypedValue;

import androidx.lifecycle.LifecycleOwner;

import app.settings.provider.SettingsProvider;

import app.brileto.BrileToConfiguration;
import app.brileto.BrileToStyle;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.CoroutineScopeKt;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.browser.toolbar.BrowserToolbar;
import mozilla.components.feature.toolbar.ToolbarBehaviorController;
import mozilla.components.feature.toolbar.ToolbarPresenter;
import mozilla.components.lib.state.ext.StoreExtensionsKt;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseToolbarPresenter implements LifecycleAwareFeature {
    public final ToolbarBehaviorController behaviorController;
    public final MenuPresenter menuPresenter;
    public final ToolbarPresenter presenter;

    public BaseToolbarPresenter(
            Context context, BrowserToolbar toolbar, String tabId, boolean isPrivate, BrileToStyle renderStyle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renderStyle, "renderStyle");
        BrowserStore store = ContextHolder2.getStore(context);
        SettingsProvider.getSettings(context);
        mozilla.components.lib.publicsuffixlist.PublicSuffixList publicSuffixList = SettingsProvider.getComponents(context).getPublicSuffixList();
        TypedValue typedValue = new TypedValue();
        // resolve a theme attribute to the resource it points at
        context.getTheme().resolveAttribute(2130969997, typedValue, true);
        // This is the resource the attribute resolves to; if the theme does not define the
        // attribute, the value stays at the TypedValue default of 0.
        int fontResId = typedValue.resourceId;
        // The toolbar's rendering configuration combines the public suffix list, that font
        // resource and the caller's render style.
        BrileToConfiguration brileToConfiguration = new BrileToConfiguration(publicSuffixList, fontResId, renderStyle);
        this.presenter = new ToolbarPresenter(toolbar, store, tabId, brileToConfiguration);
        BrowserStore menuStore = ContextHolder2.getStore(context);
        this.menuPresenter = new MenuPresenter(toolbar, menuStore, tabId);
        this.behaviorController = new ToolbarBehaviorController(toolbar, store, tabId);
        toolbar.setPrivate(isPrivate);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        LifecycleAwareFeature.DefaultImpls.onStart(this, owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public final void start() {
        MenuPresenter menuPresenter = this.menuPresenter;
        // The MenuPresenter itself is the attach-state listener, and stop() removes this same
        // instance.
        menuPresenter.toolbar.addOnAttachStateChangeListener(menuPresenter);
        MenuPresenter$start$1 o = new MenuPresenter$start$1(menuPresenter, null);
        // The menu's store observation runs in the scope that flowScoped returns, which is kept in
        // menuPresenter.job so stop() can cancel it.
        menuPresenter.job = StoreExtensionsKt.flowScoped(menuPresenter.store, null, o);
        this.presenter.start();
        this.behaviorController.start();
    }

    @Override
    public final void stop() {
        MenuPresenter menuPresenter = this.menuPresenter;
        menuPresenter.toolbar.removeOnAttachStateChangeListener(menuPresenter);
        CoroutineScope job = menuPresenter.job;
        // Each scope or job is null-checked, so calling stop() before start() skips anything that
        // was never set.
        if (job != null) {
            CoroutineScopeKt.cancel(job, null);
        }
        ToolbarPresenter toolbarPresenter = this.presenter;
        // The CoroutineScope in the presenter's field e and the JobSupport reached through field d
        // are cancelled in turn.
        CoroutineScope presenterScope = toolbarPresenter.e;
        if (presenterScope != null) {
            CoroutineScopeKt.cancel(presenterScope, null);
        }
        JobSupport jobSupport = toolbarPresenter.d.d;
        if (jobSupport != null) {
            jobSupport.cancel(null);
        }
        CoroutineScope behaviorScope = this.behaviorController.d;
        if (behaviorScope != null) {
            CoroutineScopeKt.cancel(behaviorScope, null);
        }
    }
}
