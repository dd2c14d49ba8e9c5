/*
 * RecyclerView list adapter for feedback entries. onCreateViewHolder inflates a row, checks that
 * every required child view exists and wraps the views in a binding. Each holder then fills in the
 * optional category label (with a string resolved in the app's chosen locales), the content, the
 * modification time and a row click listener. Binding reads the adapter's recyclerView, so rows
 * can only be bound once the adapter is attached. The diff callback reports contents as never
 * equal, so every matched item is rebound on each submitted list.
 */
package app.feedback;

import app.adapter.BaseListAdapter;
import adapters.BaseViewHolder;

import app.binding.FeedbackItemBinding;

import app.bridge.ItemInflater;

import app.browser.DispatchFunction;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppLocalesStorageHelper;

import android.app.LocaleManager;
import androidx.core.os.LocaleListCompat;

import kotlin.jvm.internal.Intrinsics;

import app.ui.actions.ClickActionListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.base.data.model.FeedBackInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class FeedbackAdapter extends BaseListAdapter<FeedBackInfo> {
    /**
     * Items are matched by FeedBackInfo.equals, and areContentsTheSame always returns false. As a
     * result, every item present in both lists gets a change notification and is rebound.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            FeedBackInfo oldItems = (FeedBackInfo) oldItem;
            FeedBackInfo newItems = (FeedBackInfo) newItem;
            Intrinsics.checkNotNullParameter(oldItems, "oldItem");
            Intrinsics.checkNotNullParameter(newItems, "newItem");
            return oldItems.equals(newItems);
        }

        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            FeedBackInfo oldItems = (FeedBackInfo) oldItem;
            FeedBackInfo newItems = (FeedBackInfo) newItem;
            Intrinsics.checkNotNullParameter(oldItems, "oldItem");
            Intrinsics.checkNotNullParameter(newItems, "newItem");
            return false;
        }
    };
    public DispatchFunction helper;

    public FeedbackAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, "parent", 2131493009, parent, false);
        // missingId tracks the view being checked, so the exception below names the first view not
        // found. Example: if the category and content exist but the image does not, the message
        // names the image id.
        int missingId = 2131296515;
        TextView categoryView = (TextView) ViewBindings.findChildViewById(view, 2131296515);
        if (categoryView != null) {
            missingId = 2131296571;
            TextView contentView = (TextView) ViewBindings.findChildViewById(view, 2131296571);
            if (contentView != null) {
                missingId = 2131296929;
                // The image is only checked for presence; the binding does not keep it.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131296929) != null) {
                    missingId = 2131297396;
                    TextView timeView = (TextView) ViewBindings.findChildViewById(view, 2131297396);
                    if (timeView != null) {
                        // Assumes the inflated root itself is a ConstraintLayout; any other root
                        // type throws ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        FeedbackItemBinding binding = new FeedbackItemBinding();
                        binding.root = layout;
                        binding.categoryView = categoryView;
                        binding.contentView = contentView;
                        binding.timeView = timeView;
                        return new FeedbackViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * An inner, non-static class, so bind can reach the enclosing adapter and its recyclerView.
     */
    public final class FeedbackViewHolder extends BaseViewHolder {
        public final FeedbackItemBinding binding;

        public FeedbackViewHolder(FeedbackItemBinding binding) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(Object obj) {
            FeedBackInfo data = (FeedBackInfo) obj;
            Intrinsics.checkNotNullParameter(data, "item");
            // An empty category hides the label (visibility 8, GONE). Any other value shows it (0,
            // VISIBLE) with formatted text.
            int length = data.getCategory().length();
            BaseListAdapter adapter = FeedbackAdapter.this;
            FeedbackItemBinding binding = this.binding;


            if (length > 0) {
                ((TextView) binding.categoryView).setVisibility(0);
                // recyclerView is null until the adapter is attached, so binding earlier throws
                // instead of guessing a context.
                View view = adapter.recyclerView;
                if (view == null) {
                    throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
                }

                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Resolve the string with the app's chosen locales rather than the system ones.
                int sdk = Build.VERSION.SDK_INT;
                LocaleListCompat locales;
                // From API 33 the per-app locales come from the LocaleManager system service.
                // Older versions read the locale tags stored through AppLocalesStorageHelper.
                if (sdk >= 33) {
                    Object systemService = context.getSystemService("locale");
                    if (systemService != null) {
                        LocaleList list = ((LocaleManager) systemService).getApplicationLocales();
                        locales = LocaleListCompat.wrap(list);
                    } else {
                        locales = LocaleListCompat.getEmptyLocaleList();
                    }
                } else {
                    locales = LocaleListCompat.forLanguageTags(AppLocalesStorageHelper.readLocales(context));
                }
                // Only on API 32 and below, with a non-empty list, is a configuration context
                // built with those locales; otherwise the view's own context is used unchanged.
                if (sdk <= 32 && !locales.isEmpty()) {
                    Configuration configuration = new Configuration(context.getResources().getConfiguration());
                    configuration.setLocales((LocaleList) locales.unwrap());
                    context = context.createConfigurationContext(configuration);
                }
                String string = context.getString(2131952004);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The category is the single format argument, so the resource string must expect
                // exactly one placeholder.
                String text = String.format(string, Arrays.copyOf(new Object[]{data.getCategory()}, 1));

                ((TextView) binding.categoryView).setText(text);
            } else {
                ((TextView) binding.categoryView).setVisibility(8);
            }
            ((TextView) binding.contentView).setText(data.getContent());

            // modifyTime is epoch milliseconds, formatted in the device's default time zone with
            // Locale.CHINA. For example, 0 in a UTC zone gives "1970-01-01 00:00".
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.getModifyTime()));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            ((TextView) binding.timeView).setText(format);
            // The whole row is the click target. Its listener receives this adapter, the tag 1 and
            // the bound item.
            ClickActionListener clickActionListener = new ClickActionListener(adapter, 1, data);
            ((ConstraintLayout) binding.root).setOnClickListener(clickActionListener);
        }
    }
}
