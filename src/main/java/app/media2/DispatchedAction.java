/*
 * Kind 1 forwards a radio-option pick to an OptionsAdapter listener, kind 2 records a pending APK
 * install and logs an analytics event, and other kinds restyle a download row depending on whether
 * a failed-download retry is active for its entity. If the slots hold the wrong types for the
 * chosen kind, invoke throws ClassCastException. Each branch returns Unit.INSTANCE.
 */
package app.media2;

import android.view.View;
import android.widget.TextView;

import com.talvono.browser.oversea.components.download.BrowserDownloadFailedRetryManager;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.home.module.PackageInstallerModule;
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;

import androidx.core.content.ContextCompat;
import app.dialog.OptionsAdapter;
import app.download.binding.DownloadItemBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import mozilla.components.support.base.log.logger.Logger;
import kotlin.Unit;

import java.util.Map;

import kotlin.Pair;

/**
 * One Function0 for several unrelated callbacks; kind picks the branch and decides how first,
 * second and third are cast. Any kind other than 1 or 2 runs the download-row branch.
 * (Kind 0, a Matisse menu entry, is kept in DispatchedActionLibraryCases.)
 */
public final class DispatchedAction implements Function0 {

    // Selects which of the actions in invoke() is run
    public final int kind;
    /**
     * For kind 1 this is the OptionsAdapter, for kind 2 the PackageInstallerModule, and for other
     * kinds the DownloadEntity.
     */
    public final Object first;
    /**
     * For kind 1 this is the OptionViewHolder, for kind 2 the DownloadEntity, and for other kinds
     * the row's DownloadItemBinding.
     */
    public final Object second;
    /**
     * For kind 1 this is the option String, for kind 2 the StartInstallFrom source, and for other
     * kinds the DownloadsAdapter.
     */
    public final Object third;

    public DispatchedAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1: {
                Function3 onOptionSelected = ((OptionsAdapter) first).onOptionSelected;
                // With a null listener the selection does nothing, but Unit is still returned.
                if (onOptionSelected != null) {
                    OptionsAdapter.OptionViewHolder holder = (OptionsAdapter.OptionViewHolder) second;
                    PreferenceRadioButton view = (PreferenceRadioButton) holder.itemView;
                    // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer bound, and that value is passed on unchanged.
                    onOptionSelected.invoke(view, holder.getBindingAdapterPosition(), (String) third);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DownloadEntity entity = (DownloadEntity) second;
                String appPackageName = entity.getAppPackageName();
                // A missing package name becomes the empty string, and that string is then used as
                // the pendingInstalls key.
                String packageName = appPackageName == null ? "" : appPackageName;
                // from is assigned inside the put call, so the same source object goes into the
                // pending-install pair and later into the source parameter.
                AppAnalytics.StartInstallFrom from;
                ((PackageInstallerModule) first).pendingInstalls.put(
                        packageName,
                        new Pair<>(entity, from = (AppAnalytics.StartInstallFrom) third)
                );
                AppAnalytics analytics = AppAnalytics.INSTANCE;
                AppAnalytics.InstallType type = AppAnalytics.InstallType.INTENT;
                String appName = entity.getAppName();
                String name = appName == null ? "" : appName;
                String appPackageName1 = entity.getAppPackageName();
                String pkgName = appPackageName1 != null ? appPackageName1 : "";
                String dhSessionId = entity.getDhSessionId();
                // Starts from the entity's base parameters; the four pairs below are merged on top
                // with putAll, so they replace any same-named keys from buildParams.
                Map map = AppAnalytics.buildParams(entity);
                Pair[] pairs = new Pair[4];
                pairs[0] = new Pair<>("appName", name);
                pairs[1] = new Pair<>("pkgName", pkgName);
                // source is the string form of from.value, while installType is always the string
                // "1".
                String source = String.valueOf(from.value);
                pairs[2] = new Pair<>("source", source);
                String installType = String.valueOf(1);
                pairs[3] = new Pair<>("installType", installType);
                map.putAll(kotlin.collections.MapsKt.mapOf(pairs));
                AppAnalytics.logEvent("apk_prepare_install", map, false, false, dhSessionId);
                return Unit.INSTANCE;
            }
            default: {
                Logger logger = BrowserDownloadFailedRetryManager.logger;
                DownloadEntity entity = (DownloadEntity) first;
                // Whether a failed-download retry is active for this entity id decides which of
                // the two stylings below the row gets.
                boolean active = BrowserDownloadFailedRetryManager.INSTANCE.isActive(entity.getId());
                DownloadItemBinding binding = (DownloadItemBinding) second;
                DownloadsAdapter adapter = (DownloadsAdapter) third;

                // Active retry: the checkbox shows in normal mode and the action button is hidden.
                // Otherwise the checkbox is hidden and the action button shows in normal mode
                // instead.
                if (active) {
                    // The progress bar is hidden in both branches.
                    binding.progressBar.setVisibility(View.GONE);
                    binding.checkbox.setVisibility(adapter.isNormalMode() ? View.VISIBLE : View.GONE);
                    binding.actionButton.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.checkbox.setVisibility(View.GONE);

                    // The button's text, text color and background are set only in this branch;
                    // the color is resolved against the row root's context.
                    TextView textView = binding.actionButton;
                    textView.setVisibility(adapter.isNormalMode() ? View.VISIBLE : View.GONE);
                    textView.setText(2131951799);
                    textView.setTextColor(ContextCompat.getColor(binding.root.getContext(), 2131099947));
                    textView.setBackgroundResource(2131230886);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
