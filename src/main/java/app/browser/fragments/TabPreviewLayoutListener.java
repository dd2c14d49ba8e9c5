/*
 * Loads a tab's thumbnail into the preview once the preview has been laid out. The request is
 * sized by the thumbnail view's larger side.
 */
package app.browser.fragments;

import android.view.View;

import app.thumbnails.TabThumbnailRequest;
import app.thumbnails.ThumbnailLoader;

import com.talvono.browser.oversea.browser.TabPreview;

import mozilla.components.browser.tabstray.thumbnail.TabThumbnailView;

public final class TabPreviewLayoutListener implements View.OnLayoutChangeListener {
    public final TabPreview tabPreview;
    public final String tabId;

    public TabPreviewLayoutListener(TabPreview tabPreview, String tabId) {
        this.tabPreview = tabPreview;
        this.tabId = tabId;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes this listener one-shot, so later layout passes do not start
        // repeated loads.
        view.removeOnLayoutChangeListener(this);

        TabThumbnailView thumbnailView = (TabThumbnailView) tabPreview.binding.previewThumbnail;

        // The sizes are only meaningful after layout. For example, a 300 by 180 thumbnail view
        // requests 300.
        int maxDimension = Math.max(thumbnailView.getHeight(), thumbnailView.getWidth());
        String id = tabId;

        TabThumbnailRequest request = new TabThumbnailRequest(id, maxDimension);
        tabPreview.thumbnailLoader.loadIntoView(thumbnailView, request);
    }
}
