/*
 * Reads the text of the first item on the primary clipboard and compares it with the last
 * clipboard content kept in browser preferences. It then launches a ClipboardStateUpdate coroutine
 * on the IO dispatcher with the text and a changed flag. The run stops quietly if the activity,
 * service registry, clipboard helper or clipboard text is missing.
 */
package com.talvono.browser.oversea.search;

import app.di.ServiceRegistry;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import androidx.fragment.app.FragmentActivity;

import app.settings.provider.SettingsProvider;

import app.settings2.BrowserPreferences;
import app.settings2.ClipboardHelper;

import kotlin.text.StringsKt;

public final class ClipboardCheckTask implements Runnable {
    public final BrowserSearchFragment fragment;

    public ClipboardCheckTask(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BrowserSearchFragment fragment = this.fragment;
        // getActivity() returns null once the fragment is detached, which makes the whole run a
        // no-op.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ServiceRegistry serviceRegistry = SettingsProvider.getComponents(activity);
            if (serviceRegistry != null) {
                ClipboardHelper clipboardHelper = (ClipboardHelper) serviceRegistry.clipboardHelper.getValue();
                if (clipboardHelper != null) {
                    ClipboardManager clipboardManager = clipboardHelper.clipboardManager;
                    // getPrimaryClip() returns null when nothing is on the clipboard, leaving text
                    // null.
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    String text = null;
                    // Only item 0 is read, and an item whose getText() is null, such as a clip
                    // holding only a URI, also leaves text null so nothing is launched.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && item.getText() != null) {
                            text = item.getText().toString();
                        }
                    }
                    if (text != null) {
                        // True when the clipboard text differs from the stored one
                        boolean hasChanged = false;
                        // hasChanged stays false unless every lookup below succeeds and the text
                        // passes the StringsKt.isBlank check.
                        Context context = fragment.getContext();
                        if (context != null) {
                            // The registry is looked up a second time from the fragment's context
                            // rather than reusing the activity lookup above.
                            ServiceRegistry serviceRegistry2 = SettingsProvider.getComponents(context);
                            if (serviceRegistry2 != null) {
                                ClipboardHelper clipboardHelper2 = (ClipboardHelper) serviceRegistry2.clipboardHelper.getValue();
                                if (clipboardHelper2 != null && !StringsKt.isBlank(text)) {
                                    BrowserPreferences preferences = SettingsProvider.getPreferences(clipboardHelper2.context);
                                    // The text is compared with the stored clipboard content.
                                    // Equal text means unchanged.
                                    hasChanged = !preferences.getLastClipboardContent().equals(text);
                                }
                            }
                        }
                        // Launched whether or not hasChanged is true, so the update always
                        // receives the current text; the job belongs to the fragment's own
                        // lifecycle scope, not its view's.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ClipboardStateUpdate(fragment, hasChanged, text));
                    }
                }
            }
        }
    }
}
