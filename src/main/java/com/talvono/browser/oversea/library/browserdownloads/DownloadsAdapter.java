/*
 * Binds DownloadEntity rows for a RecyclerView and keeps them up to date without full rebinds
 * where it can. Rows are read from entities by index, and the current mode and selected ids are
 * fetched from two providers on every bind, so a row shows the state that holds at bind time.
 * DownloadDiffCallback matches rows by id, compares nine fields, and reports the changed ones in a
 * DownloadPayload. The payload overload of onBindViewHolder then rebinds only the affected parts.
 * Row listeners report back through this adapter, and long presses go to itemClickHandler's
 * fragment.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import app.callback.DeferredAction;

import app.browser.BrowserActionLambda;

import app.media2.DispatchedAction;

import app.dialog.MultiActionHandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ItemInflater;

import app.common.ViewUtils;

import app.download.binding.DownloadItemBinding;

import app.downloads.BrowserDownloadFactory;
import app.downloads.DownloadActionClickListener;
import app.downloads.DownloadFileClickListener;
import app.downloads.DownloadMenuClickListener;
import app.downloads.DownloadPayload;
import app.downloads.DownloadRemoveClickListener;
import app.downloads.DownloadSourceClickListener;

import app.history.util.BrowserUtils;

import app.providers.IndexedProvider;

import app.settings.DownloadActionHandler;

import app.ui.actions.ProducerTask;

import coil.ImageLoader;

import coil.Coil;

import com.talvono.browser.oversea.components.download.FormatEnum;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.DownloadStatus;
import com.talvono.browser.oversea.view.TextProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import status.DownloadStateFlowKt;

/**
 * There is a single view type, so onCreateViewHolder ignores its viewType argument and every row
 * is a DownloadViewHolder.
 */
public final class DownloadsAdapter extends RecyclerView.Adapter {
    public MultiActionHandler callbacks;

    /**
     * Every bind indexes into this list by position. Its contents must match what the RecyclerView
     * was last notified of, or get(i) can run past the end or bind the wrong entity.
     */
    public final ArrayList<DownloadEntity> entities;
    /** The same list as entities, under the name the screen and the dispatchers use. */
    public final ArrayList<DownloadEntity> items;
    /**
     * Null until it is assigned from outside; while it is null, a long press on a row returns
     * false and does nothing.
     */
    public DownloadItemClickHandler itemClickHandler;
    /**
     * Called on each isNormalMode check to read the current DownloadSelectionMode.
     */
    public final BrowserDownloadFactory modeSource;
    /**
     * Called when an editing-mode checkbox is bound; its result is cast to Set and checked for the
     * entity's id.
     */
    public final IndexedProvider selectedIdsSource;

    /**
     * Diff rules for replacing the old list with a new one. Rows match by id, and a matched row
     * counts as unchanged only when every compared field is equal.
     */
    public static final class DownloadDiffCallback extends DiffUtil.Callback {

        public final List<DownloadEntity> newList;

        public final List<DownloadEntity> old;

        /**
         * Only the new list is null-checked; old is stored as given.
         */
        public DownloadDiffCallback(List<DownloadEntity> old, List<DownloadEntity> list) {
            Intrinsics.checkNotNullParameter(list, "new");
            this.old = old;
            this.newList = list;
        }

        @Override
        public final boolean areContentsTheSame(int i, int i2) {
            DownloadEntity old = this.old.get(i);
            DownloadEntity download = this.newList.get(i2);
            return Intrinsics.areEqual(old.getId(), download.getId()) && Intrinsics.areEqual(old.getFileName(), download.getFileName()) && Intrinsics.areEqual(old.getFilePath(), download.getFilePath()) && Intrinsics.areEqual(old.getContentType(), download.getContentType()) && old.getContentLength() == download.getContentLength() && old.getStatus() == download.getStatus() && old.getCurrentBytesCopied() == download.getCurrentBytesCopied() && Intrinsics.areEqual(old.getIconPath(), download.getIconPath()) && old.getUserPause() == download.getUserPause();
        }

        @Override
        public final boolean areItemsTheSame(int i, int i2) {
            return Intrinsics.areEqual(this.old.get(i).getId(), this.newList.get(i2).getId());
        }

        @Override
        public final Object getChangePayload(int i, int i2) {
            DownloadEntity old = this.old.get(i);
            DownloadEntity download = this.newList.get(i2);
            // the trailing 1 is the default-argument mask for the edit-state flag
            return new DownloadPayload(false, !Intrinsics.areEqual(old.getFileName(), download.getFileName()), !Intrinsics.areEqual(old.getFilePath(), download.getFilePath()), !Intrinsics.areEqual(old.getContentType(), download.getContentType()), old.getContentLength() != download.getContentLength(), old.getStatus() != download.getStatus(), old.getCurrentBytesCopied() != download.getCurrentBytesCopied(), !Intrinsics.areEqual(old.getIconPath(), download.getIconPath()), old.getUserPause() != download.getUserPause(), 1);
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public final int getOldListSize() {
            return this.old.size();
        }
    }

    /**
     * Holds the row's view binding, so binds reach the child views without looking them up again.
     */
    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {

        public final DownloadItemBinding binding;

        public DownloadViewHolder(DownloadItemBinding downloadItemBinding) {
            super(downloadItemBinding.root);
            this.binding = downloadItemBinding;
        }
    }

    public DownloadsAdapter(BrowserDownloadFactory browserDownloadFactory, IndexedProvider selectedIdsSource) {
        this.modeSource = browserDownloadFactory;
        this.selectedIdsSource = selectedIdsSource;
        this.entities = new ArrayList<>();
        // items and entities are the same list object, so changes made through either name are
        // seen by getItemCount and by every bind.
        this.items = this.entities;
    }

    public static void bindStatus(DownloadItemBinding downloadItemBinding, DownloadEntity downloadEntity) {
        Context context = downloadItemBinding.root.getContext();
        String url = downloadEntity.getUrl();
        Intrinsics.checkNotNullParameter(url, "<this>");
        if (StringsKt.startsWith(url, "https://", false)) {
            url = StringsKt.removePrefix(url, "https://");
        } else if (StringsKt.startsWith(url, "http://", false)) {
            url = StringsKt.removePrefix(url, "http://");
        }
        int iB0 = StringsKt.indexOf(url, "/", 0, false);
        String strSubstring = null;
        if (iB0 > 0) {
            strSubstring = url.substring(0, StringsKt.indexOf(url, "/", 0, false));
            Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
        }
        String str = strSubstring;
        long contentLength = downloadEntity.getContentLength();
        // A content length of zero or less shows a fixed string instead of a formatted size.
        String size = contentLength <= 0 ? context.getString(2131951878) : BrowserUtils.formatFileSize(contentLength);
        Intrinsics.checkNotNull(size);
        // Completed rows get size-and-host text and a full bar, and return before the percent and
        // pause handling below.
        if (downloadEntity.getStatus() == DownloadStatus.COMPLETED) {
            downloadItemBinding.detailText.setText(str != null && !StringsKt.isBlank(str) ? context.getString(2131951790, size, str) : context.getString(2131951791, size));
            downloadItemBinding.progressBar.setProgress(100);
            return;
        }
        long currentBytesCopied = downloadEntity.getCurrentBytesCopied();
        String sizeStr = BrowserUtils.formatFileSize(currentBytesCopied);
        downloadItemBinding.detailText.setText(str != null && !StringsKt.isBlank(str) ? context.getString(2131951788, sizeStr, size, str) : context.getString(2131951789, sizeStr, size));
        // Dividing by the larger of copied and total keeps the percent at 100 or below. Copied 250
        // of 1000 gives 25, copied 500 with an unknown length of 0 gives 100, and nothing of
        // nothing gives 0 without dividing by zero.
        long jMax = Math.max(currentBytesCopied, downloadEntity.getContentLength());
        int i = jMax > 0 ? (int) ((100 * currentBytesCopied) / jMax) : 0;
        TextProgressBar textProgressBar = downloadItemBinding.progressBar;
        textProgressBar.setProgress(i);
        // A paused row shows a fixed string on the bar in place of the percent; the bar still
        // keeps the computed progress.
        if (downloadEntity.getStatus() != DownloadStatus.PAUSED) {
            textProgressBar.setText(i + "%");
            return;
        }
        String string = downloadItemBinding.root.getContext().getString(2131951798);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        textProgressBar.setText(string);
    }

    /**
     * Asks modeSource on every call, so each bind sees the mode at that moment; any mode other
     * than Normal counts as editing.
     */
    public final boolean isNormalMode() {
        return this.modeSource.invoke() instanceof DownloadSelectionMode.Normal;
    }

    /**
     * Full bind of position i. In normal mode, bindCheckbox already binds actions and status, and
     * both are bound again below in every mode.
     */
    public final void bindItem(DownloadViewHolder downloadViewHolder, int i) {
        DownloadEntity downloadEntity = this.entities.get(i);
        DownloadEntity entity = downloadEntity;
        DownloadItemBinding downloadItemBinding = downloadViewHolder.binding;
        bindCheckbox(downloadItemBinding, entity);
        downloadItemBinding.fileName.setText(entity.getFileName());
        bindActions(downloadItemBinding, entity);
        bindStatus(downloadItemBinding, entity);
        loadIcon(downloadItemBinding, entity);
        bindClickListeners(downloadItemBinding, i, entity);
        // Visibility 0 is VISIBLE and 8 is GONE, so every row except the last shows its divider.
        downloadItemBinding.divider.setVisibility(i != CollectionsKt.getLastIndex(this.entities) ? 0 : 8);
    }

    public final void bindCheckbox(DownloadItemBinding downloadItemBinding, DownloadEntity downloadEntity) {
        // When isNormalMode() is true, the checkbox is hidden and inert and the actions and status
        // are bound again. Otherwise, the checkbox shows whether the id is selected, and the more
        // button, progress bar and action button are hidden.
        if (isNormalMode()) {
            downloadItemBinding.checkbox.setVisibility(8);
            ImageView checkbox = downloadItemBinding.checkbox;
            checkbox.setClickable(false);
            checkbox.setFocusable(false);
            bindActions(downloadItemBinding, downloadEntity);
            bindStatus(downloadItemBinding, downloadEntity);
            return;
        }
        // The selection is read at bind time, so after it changes the row must be rebound before
        // the checkbox image follows.
        boolean zContains = ((Set) this.selectedIdsSource.invoke()).contains(downloadEntity.getId());
        downloadItemBinding.checkbox.setVisibility(0);
        ImageView checkbox2 = downloadItemBinding.checkbox;
        checkbox2.setClickable(true);
        checkbox2.setFocusable(true);
        checkbox2.setImageResource(zContains ? 2131230981 : 2131230980);
        downloadItemBinding.moreButton.setVisibility(8);
        downloadItemBinding.progressBar.setVisibility(8);
        downloadItemBinding.actionButton.setVisibility(8);
    }

    /**
     * Passes the entity and five callbacks to downloadStateFlow. Each callback holds this row's
     * binding and this adapter, and the DispatchedAction also holds the entity.
     */
    public final void bindActions(DownloadItemBinding downloadItemBinding, DownloadEntity downloadEntity) {
        DownloadStateFlowKt.downloadStateFlow(downloadEntity, (kotlin.jvm.functions.Function0) new ProducerTask(downloadItemBinding, 11, this), new DeferredAction(downloadItemBinding, 10, this), new DownloadActionHandler(downloadItemBinding, 2, this), new DispatchedAction(downloadEntity, downloadItemBinding, this, 3), (kotlin.jvm.functions.Function0) new BrowserActionLambda(downloadItemBinding, 10, this));
    }

    /**
     * Each listener captures the adapter, the position and the entity as they were at this bind.
     * The payload branches below set the listeners again whenever they rebind with a newer entity.
     * Until that happens, a listener keeps reporting the entity and position it was created with.
     */
    public final void bindClickListeners(DownloadItemBinding DownloadItemBinding, int itemIndex, DownloadEntity fileNameSource) {
        DownloadItemBinding.moreButton.setOnClickListener(new DownloadFileClickListener(this, itemIndex, fileNameSource));
        DownloadItemBinding.progressBar.setOnClickListener(new DownloadSourceClickListener(this, itemIndex, fileNameSource));
        DownloadItemBinding.actionButton.setOnClickListener(new DownloadActionClickListener(this, itemIndex, fileNameSource));
        DownloadItemBinding.checkbox.setOnClickListener(new DownloadMenuClickListener(this, itemIndex, fileNameSource));
        DownloadItemBinding.root.setOnClickListener(new DownloadRemoveClickListener(this, itemIndex, fileNameSource));
        // A long press starts editing mode with this row selected.
        DownloadItemBinding.root.setOnLongClickListener(v -> itemClickHandler != null && itemClickHandler.fragment.startEditing(fileNameSource));
    }

    @Override
    public final int getItemCount() {
        return this.entities.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((DownloadViewHolder) viewHolder, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List payloads) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (payloads.isEmpty()) {
            bindItem(holder, i);
            return;
        }
        DownloadEntity downloadEntity = this.entities.get(i);
        DownloadEntity entity = downloadEntity;
        Iterator it = payloads.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof DownloadPayload) {
                DownloadPayload downloadPayload = (DownloadPayload) next;
                DownloadItemBinding downloadItemBinding = holder.binding;
                // A mode change needs the checkbox bound again; in normal mode that also rebinds
                // actions and status.
                if (downloadPayload.editStateChanged) {
                    bindCheckbox(downloadItemBinding, entity);
                    bindClickListeners(downloadItemBinding, i, entity);
                }
                if (downloadPayload.fileNameChanged) {
                    downloadItemBinding.fileName.setText(entity.getFileName());
                    loadIcon(downloadItemBinding, entity);
                    bindClickListeners(downloadItemBinding, i, entity);
                }
                // A change in path or content type alters nothing visible here, so only the
                // listeners are rebound to carry the new entity.
                if (downloadPayload.filePathChanged || downloadPayload.contentTypeChanged) {
                    bindClickListeners(downloadItemBinding, i, entity);
                }
                // Any of these four changes can alter the text, the progress, the percent or the
                // action state, so all three are refreshed together.
                if (downloadPayload.contentLengthChanged || downloadPayload.statusChanged || downloadPayload.progressChanged || downloadPayload.userPauseChanged) {
                    bindActions(downloadItemBinding, entity);
                    bindStatus(downloadItemBinding, entity);
                    bindClickListeners(downloadItemBinding, i, entity);
                }
                if (downloadPayload.iconChanged) {
                    loadIcon(downloadItemBinding, entity);
                }
                // The divider is recomputed because inserting or removing rows can change which
                // row is last.
                downloadItemBinding.divider.setVisibility(i != CollectionsKt.getLastIndex(this.entities) ? 0 : 8);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View viewF = ItemInflater.inflate(parent, "parent", 2131493005, parent, false);
        int i2 = 2131296504;
        TextView textView = (TextView) ViewUtils.findChildViewById(viewF, 2131296504);
        if (textView != null) {
            i2 = 2131296529;
            ImageView imageView = (ImageView) ViewUtils.findChildViewById(viewF, 2131296529);
            if (imageView != null) {
                i2 = 2131296627;
                TextView textView2 = (TextView) ViewUtils.findChildViewById(viewF, 2131296627);
                if (textView2 != null) {
                    i2 = 2131296648;
                    View viewD = ViewUtils.findChildViewById(viewF, 2131296648);
                    if (viewD != null) {
                        i2 = 2131296712;
                        TextView textView3 = (TextView) ViewUtils.findChildViewById(viewF, 2131296712);
                        if (textView3 != null) {
                            i2 = 2131296796;
                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewUtils.findChildViewById(viewF, 2131296796);
                            if (shapeableImageView != null) {
                                i2 = 2131296929;
                                ImageView imageView2 = (ImageView) ViewUtils.findChildViewById(viewF, 2131296929);
                                if (imageView2 != null) {
                                    i2 = 2131297076;
                                    TextView textView4 = (TextView) ViewUtils.findChildViewById(viewF, 2131297076);
                                    if (textView4 != null) {
                                        i2 = 2131297147;
                                        TextProgressBar textProgressBar = (TextProgressBar) ViewUtils.findChildViewById(viewF, 2131297147);
                                        if (textProgressBar != null) {
                                            return new DownloadViewHolder(new DownloadItemBinding((LinearLayout) viewF, textView, imageView, textView2, viewD, textView3, shapeableImageView, imageView2, textProgressBar));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewF.getResources().getResourceName(i2)));
    }

    /**
     * An APK entry with a non-blank icon path loads that path through Coil, showing the APK format
     * icon while it loads and if it fails. Every other entry, including an APK with a null or
     * blank path, loads the icon resource of the format picked from the file name, with no
     * placeholder or error image.
     */
    public static void loadIcon(DownloadItemBinding downloadItemBinding, DownloadEntity downloadEntity) {
        String iconPath = downloadEntity.getIconPath();
        if (downloadEntity.isApk() && iconPath != null && !StringsKt.isBlank(iconPath)) {
            ShapeableImageView shapeableImageView = downloadItemBinding.icon;
            ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(shapeableImageView.getContext());
            builder.data(iconPath);
            builder.target(shapeableImageView);
            FormatEnum apkFormat = FormatEnum.APK;
            builder.placeholder(apkFormat.iconRes);
            builder.error(apkFormat.iconRes);
            imageLoader.enqueue(builder.build());
        } else {
            FormatEnum formatEnumFormatFromFileName = BrowserUtils.formatFromFileName(downloadEntity.getFileName());
            ShapeableImageView target = downloadItemBinding.icon;
            Integer i = formatEnumFormatFromFileName.iconRes;
            ImageLoader imageLoader = Coil.imageLoader(target.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(target.getContext());
            builder.data(i);
            builder.target(target);
            imageLoader.enqueue(builder.build());
        }
    }

    /** Whether a row shows its progress: only outside selection, as {@link #isNormalMode()} tells. */
    public final boolean isProgressVisible() {
        return isNormalMode();
    }
}
