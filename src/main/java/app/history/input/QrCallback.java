/*
 * Serves several unrelated callbacks through one Function1, with kind choosing how target, extra
 * and the argument are cast and used. Kind 0 stops QR scanning and passes on the decoded text.
 * Kind 1 removes a tapped history entry. Kind 2 fills in a three-option action sheet. Any other
 * kind watches paging load states to report an empty history list.
 */
package app.history.input;

import kotlin.Unit;

import app.databinding.TabsSettingsBinding;
import app.dialog.ActionSheetDialog;
import app.dialog.OptionsAdapter;

import android.content.Context;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.library.history.HistoryAdapter;
import com.talvono.browser.oversea.library.history.HistoryFilterListener;
import com.talvono.browser.oversea.library.history.HistoryListView;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.search.suggestion.SuggestionInputHistoryListener;
import app.ui.actions.InputHistoryAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;


import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;


/** @noinspection ALL*/
public final class QrCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public QrCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg) {
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                String result = (String) arg;
                // Throws if the scan produced a null string, before any camera state changes.
                Intrinsics.checkNotNullParameter(result, "result");
                QrFragment qrFragment = (QrFragment) target;
                // Order: cancel the bind job if there is one, unbind the camera provider in extra, then hand the
                // result to the fragment.
                Job scanJob = qrFragment.getBindScanJob();
                if (scanJob != null) {
                    // A null cause means the job is cancelled with a default
                    // CancellationException.
                    scanJob.cancel((CancellationException) null);
                }
                ((ProcessCameraProvider) extra).unbindAll();
                qrFragment.handleScanResult(result);
                return Unit.INSTANCE;
            case 1:
                InputHistoryEntity inputHistoryEntity = (InputHistoryEntity) arg;
                int defaultVisibility = SearchKeywordHistoryView.DEFAULT_VISIBILITY;
                Intrinsics.checkNotNullParameter(inputHistoryEntity, "inputHistoryEntity");
                SearchKeywordHistoryView searchKeywordHistoryView = (SearchKeywordHistoryView) target;
                SuggestionInputHistoryListener suggestionInputHistoryListener = searchKeywordHistoryView.listener;
                if (suggestionInputHistoryListener != null) {
                    // The listener hears about the entity before it is removed from the adapter;
                    // without a listener the entry is still removed.
                    suggestionInputHistoryListener.invoke(inputHistoryEntity);
                }
                InputHistoryAdapter inputHistoryAdapter = (InputHistoryAdapter) extra;
                // indexOf compares by equals; an entity no longer in the list gives -1 and nothing
                // is removed.
                int indexOf = inputHistoryAdapter.items.indexOf(inputHistoryEntity);
                if (indexOf != -1) {
                    inputHistoryAdapter.removeItem(indexOf);
                }
                // Clearing the last entry gives the view an empty list. For example, with one
                // entry, removal drops the size from 1 to 0 and this runs.
                if (inputHistoryAdapter.items.size() == 0) {
                    searchKeywordHistoryView.setHistoryList(kotlin.collections.CollectionsKt.emptyList());
                }
                return Unit.INSTANCE;
            case 2:
                ActionSheetDialog show = (ActionSheetDialog) arg;
                // The argument is the dialog passed as the receiver of a show block.
                Intrinsics.checkNotNullParameter(show, "$this$show");
                TabsSettingsBinding tabsSettingsBinding = show.binding;
                ((TextView) tabsSettingsBinding.tvTitle).setText(2131951963);
                ((TextView) tabsSettingsBinding.tvContent).setText(2131951959);
                ((TextView) tabsSettingsBinding.tvContent).setVisibility(0);
                ((TextView) tabsSettingsBinding.btnNegative).setVisibility(0);
                TextView textView = (TextView) tabsSettingsBinding.btnPositive;
                textView.setVisibility(0);
                show.setCancelable(true);
                // A tapped option only moves the selection; the positive button confirms it.
                show.setSelected(true);
                Context context = (Context) target;
                // Option order sets the positions reported to the listener: first string at 0,
                // second at 1, third at 2.
                List<String> list = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(2131951961), context.getString(2131951962), context.getString(2131951960)});
                Intrinsics.checkNotNullParameter(list, "value");
                kotlin.Lazy lazy = show.presenter;
                ((OptionsAdapter) lazy.getValue()).setItems((Collection) list);
                // The dialog and the adapter each keep a selected index; both are set to 0 so the
                // first option starts highlighted. notifyDataSetChanged then redraws the rows.
                show.selectedIndex = 0;
                OptionsAdapter optionsAdapter = (OptionsAdapter) lazy.getValue();
                optionsAdapter.selectedIndex = 0;
                optionsAdapter.notifyDataSetChanged();
                textView.setTextColor(ContextCompat.getColor(show.getContext(), 2131099697));
                // extra must be a HistoryFilterListener, or this cast throws.
                show.setOnPositionChanged((HistoryFilterListener) extra);
                return Unit.INSTANCE;
            default:
                CombinedLoadStates states = (CombinedLoadStates) arg;
                Intrinsics.checkNotNullParameter(states, "it");
                // Fires only when the source refresh has finished, appends have reached the end,
                // and the adapter holds no items. A finished load with zero rows calls the
                // listener, while a load still running or any row present does not.
                if (states.getSource().getRefresh() instanceof LoadState.NotLoading) {
                    if (states.getAppend().getEndOfPaginationReached()) {
                        HistoryAdapter historyAdapter = (HistoryAdapter) target;
                        if (historyAdapter.getItemCount() < 1) {
                            HistoryListView historyListView = (HistoryListView) extra;
                            historyListView.listener.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
