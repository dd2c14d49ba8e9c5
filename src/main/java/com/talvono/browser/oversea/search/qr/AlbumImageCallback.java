package com.talvono.browser.oversea.search.qr;

import app.common.ViewUtils;

import kotlin.Unit;

import android.net.Uri;

import androidx.lifecycle.w_2;

import github.leavesczy.matisse.MediaResource;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

/**
 * Handles the album picker's result. Only the one entry taken from the list by
 * kotlin.collections.CollectionsKt.firstOrNull is used.
 */
public final class AlbumImageCallback implements g.a_2 {
    public final QrFragment fragment;

    public AlbumImageCallback(QrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object obj) {
        List medias = (List)obj;
        // A null list or a null entry ends the callback with no message.
        if (medias != null) {
            MediaResource mediaResource = (MediaResource)kotlin.collections.CollectionsKt.firstOrNull(medias);
            if (mediaResource != null) {
                try {
                    File tmpFile = new File(mediaResource.e);
                    // The path in e must name an existing regular file. Otherwise the fragment
                    // shows a message instead of analysing.
                    if (tmpFile.isFile() && tmpFile.exists()) {
                        Uri tmpUri = mediaResource.d;
                        // Analysis is given the Uri in d, not the file path.
                        BuildersKt.launch(w_2.a(fragment.A()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QrFragment$analyzeImageFromAlbum$1(fragment, tmpUri, null));
                    } else {
                        ViewUtils.showMessage(2131951803, fragment);
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
            }
        }
    }
}
