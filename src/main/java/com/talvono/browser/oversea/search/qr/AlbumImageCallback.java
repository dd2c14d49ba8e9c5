package com.talvono.browser.oversea.search.qr;

import app.common.ViewUtils;

import kotlin.Unit;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import github.leavesczy.matisse.MediaResource;

import java.io.File;
import java.util.List;

/**
 * Handles the album picker's result. Only the one entry taken from the list by
 * kotlin.collections.CollectionsKt.firstOrNull is used.
 */
public final class AlbumImageCallback implements ActivityResultCallback {
    public final QrFragment fragment;

    public AlbumImageCallback(QrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        List medias = (List)obj;
        // A null list or a null entry ends the callback with no message.
        if (medias != null) {
            MediaResource mediaResource = (MediaResource)kotlin.collections.CollectionsKt.firstOrNull(medias);
            if (mediaResource != null) {
                try {
                    File tmpFile = new File(mediaResource.getPath());
                    // The path must name an existing regular file. Otherwise the fragment
                    // shows a message instead of analysing.
                    if (tmpFile.isFile() && tmpFile.exists()) {
                        Uri tmpUri = mediaResource.getUri();
                        // Analysis is given the Uri, not the file path.
                        fragment.analyzeImageFromAlbum(tmpUri);
                    } else {
                        ViewUtils.showMessage(2131951803, fragment);
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                    ViewUtils.showMessage(2131951803, fragment);
                }
            }
        }
    }
}
