/*
 * Runs one of three deferred actions with no arguments, picked by type. Type 0 loads a URL into a
 * tab of a browser fragment, type 2 confirms a share prompt for a tab, and every other type opens
 * the overflow menu for a download entry. The three stored objects are cast in each branch, so
 * owner, subject and extra must match the chosen type.
 */
package app.browser.fragments;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;


import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.browserdownloads.DownloadMenuItemListener;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;


import java.util.List;

import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.components.feature.prompts.PromptFeature;
import mozilla.components.support.base.feature.LifecycleAwareFeature;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionRunner implements Function0 {
    public final int type;
    public final Object owner;
    public final Object subject;
    public final Object extra;

    /**
     * Argument order differs from field order: the second argument becomes extra and the third
     * becomes subject. For type 0 this means (fragment, url, tab), and both constructors leave the
     * tab in subject.
     */
    public ActionRunner(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.owner = obj;
        this.extra = obj2;
        this.subject = obj3;
    }

    public ActionRunner(LifecycleAwareFeature manager, SessionState tab, Object file, int i) {
        this.type = i;
        this.owner = manager;
        this.subject = tab;
        this.extra = file;
    }

    @Override
    public final Object invoke() {
        Object subject = this.subject;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.type) {
            case 0: {
                List<String> list = BaseBrowserFragment.stringList;
                BaseBrowserFragment browserFragment = (BaseBrowserFragment) owner;
                // The load runs only while fragment.isAdded() holds. This callback can fire after the
                // tip has been shown.
                if (browserFragment.isAdded()) {
                    String tabId = ((SessionState) subject).getId();
                    browserFragment.loadUrlIfSupported((String) extra, tabId);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The confirm call passes the tab id and the share request's uid, with null as the
                // value.
                String tabId = ((SessionState) subject).getId();
                // extra must be a PromptRequest.Share, or the cast fails.
                PromptRequest promptRequest = (PromptRequest.Share) extra;
                ((PromptFeature) owner).onConfirm(tabId, promptRequest.getUid(), null);
                return Unit.INSTANCE;
            }
            default: {
                BrowserDownloadFragment downloadFragment = (BrowserDownloadFragment) owner;
                downloadFragment.getClass();
                // The click is logged before the menu is built, so it is recorded even if
                // inflation is skipped.
                AppAnalytics analytics = AppAnalytics.INSTANCE;
                AppAnalytics.DownloadFragmentAction action = AppAnalytics.DownloadFragmentAction.CLICK_MORE;
                analytics.getClass();
                AppAnalytics.logDownloadFragmentAction(action);
                // The popup is anchored on the view passed in extra; the other arguments are fixed
                // gravity and style values.
                PopupMenu menu = new PopupMenu(downloadFragment.getContext(), (View) extra, 8388613, 0, 2132017457);
                DownloadEntity entity = (DownloadEntity) subject;
                // The menu layout depends on whether StringsKt.isBlank is true for the entity's URL.
                int menuLayout = !StringsKt.isBlank(entity.getUrl()) ? 2131623944 : 2131623945;
                Activity activity = downloadFragment.getActivity();
                // If the activity or its inflater is null, nothing is inflated and the popup is
                // still shown, without items.
                if (activity != null) {
                    MenuInflater menuInflater = activity.getMenuInflater();
                    if (menuInflater != null) {
                        menuInflater.inflate(menuLayout, menu.getMenu());
                    }
                }
                // The listener gets both the fragment and the entity, so item clicks act on this
                // download.
                menu.setOnMenuItemClickListener(new DownloadMenuItemListener(downloadFragment, entity));
                menu.show();
                return Unit.INSTANCE;
            }
        }
    }
}
