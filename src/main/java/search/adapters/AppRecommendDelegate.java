/*
 * Binds AppData items into recommended-app rows of a RecyclerView. createViewHolder inflates the
 * row layout, checks that two child views exist, and wraps the root and the app view in an
 * AppItemBinding. bind copies the delegate's current keyword and searchFrom onto the app view,
 * loads the icon through Coil, highlights the keyword in the app name, and picks the brief and
 * action label from the item. Because keyword and searchFrom are read at bind time, they must be
 * set before rows are bound, and a change only shows in rows bound after it.
 */
package search.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.R;

import app.bridge.ItemInflater;
import app.browser.fragments.ActionRunner;
import androidx.viewbinding.ViewBindings;
import app.dialog.MultiActionHandlerLibraryCases;
import app.settings.provider.UrlUtilsKt;
import app.ui.actions.ActionClickListener;

import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.BrowserRecommendAppView;
import com.google.android.material.imageview.ShapeableImageView;

import coil.ImageLoader;

import coil.Coil;

import requests.LoadRequest;

import androidx.core.content.ContextCompat;

import net.zalrorix.TransitionSet;

import recommend.AppItemBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import delegates.ItemViewHolder;
import delegates.PreferenceState;

public final class AppRecommendDelegate extends PreferenceState {

    public MultiActionHandlerLibraryCases listener;

    /**
     * Defaults to HOME and is copied onto every view bound after it is set.
     */
    public AppAnalytics.StartAppSearchFrom searchFrom = AppAnalytics.StartAppSearchFrom.HOME;

    /**
     * An empty or whitespace-only keyword turns off name highlighting in bind.
     */
    public String keyword = "";

    public AppRecommendDelegate() {
        super(null);
    }

    public final class AppRecommendViewHolder extends ItemViewHolder {

        public final AppItemBinding binding;

        public AppRecommendViewHolder(AppItemBinding appItemBinding) {
            super((LinearLayout) appItemBinding.root);
            this.binding = appItemBinding;
        }

        @Override
        public final void bind(Object obj) {
            // The cast runs before the null check, so a null item passes the cast and then fails
            // checkNotNullParameter with a NullPointerException naming "item".
            AppData appData2 = (AppData) obj;
            Intrinsics.checkNotNullParameter(appData2, "item");
            BrowserRecommendAppView appView = (BrowserRecommendAppView) this.binding.appView;
            int position = c();
            AppRecommendDelegate delegate = AppRecommendDelegate.this;
            String keyword = delegate.keyword;
            AppAnalytics.StartAppSearchFrom searchFrom = delegate.searchFrom;
            // A new runner is built on every bind, capturing the delegate, this holder and the
            // current item, so a click acts on the item now shown.
            ActionRunner actionRunner = new ActionRunner(delegate, this, appData2, 3);
            // Each bind overwrites these view fields, so a recycled view never keeps the previous
            // row's position, source, item or keyword.
            appView.position = position;
            appView.from = searchFrom;
            appView.appData = appData2;
            appView.keyword = keyword;
            TransitionSet views = appView.binding;
            ShapeableImageView iconView = (ShapeableImageView) views.third;
            String iconUrl = appData2.getIconUrl();
            ImageLoader imageLoader = Coil.imageLoader(iconView.getContext());
            // The same drawable serves as placeholder and error image
            LoadRequest.Builder builder = new LoadRequest.Builder(iconView.getContext());
            builder.data = iconUrl;
            builder.target(iconView);
            builder.placeholder(2131230893);
            builder.errorResId = 2131230893;
            // Coil's enqueue loads asynchronously and delivers the result to the icon view set as
            // the target.
            imageLoader.enqueue(builder.build());
            // isBlank counts whitespace-only text as blank, so a keyword of "  " shows the plain
            // name.
            boolean blank = StringsKt.isBlank(keyword);
            TextView nameView = (TextView) views.fourth;
            if (!blank) {
                String appName = appData2.getAppName();
                // The highlight color is resolved from a color resource on each bind, and every
                // occurrence of the keyword in the name is passed for highlighting.
                nameView.setText(UrlUtilsKt.highlightAll(ContextCompat.getColor(appView.getContext(), 2131099770), 0, 28, appName, keyword));
            } else {
                nameView.setText(appData2.getAppName());
            }
            boolean droiTongSource = appData2.isDroiTongSource();
            TextView briefView = (TextView) views.first;
            // Items flagged by isDroiTongSource show a fixed string resource instead of their own
            // brief.
            if (droiTongSource) {
                briefView.setText(2131951851);
            } else {
                briefView.setText(appData2.getBrief());
            }
            // The label is one of two string resources, chosen by whether the app is installed.
            int actionText = appData2.isInstalled() ? 2131952321 : 2131951823;
            TextView actionView = (TextView) views.second;
            actionView.setText(actionText);
            // The click listener is replaced on every bind, so a recycled row runs the action for
            // its current item.
            actionView.setOnClickListener(new ActionClickListener(11, actionRunner));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        // The layout is inflated without attaching it to the parent, because RecyclerView adds
        // item views itself.
        View inflate = ItemInflater.inflate(parent, "parent", 2131493004, parent, false);
        // rootView is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById(inflate, R.id.rootView) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.rootView)));
        }
        BrowserRecommendAppView browserRecommendAppView = (BrowserRecommendAppView) ViewBindings.findChildViewById(inflate, R.id.rootView1);
        if (browserRecommendAppView != null) {
            return new AppRecommendViewHolder(new AppItemBinding((LinearLayout) inflate, browserRecommendAppView));
        }
        // Reached only when rootView1 is missing; the message names that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.rootView1)));
    }
}
