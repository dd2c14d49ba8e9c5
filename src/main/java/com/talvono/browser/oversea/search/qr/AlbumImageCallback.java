package com.talvono.browser.oversea.search.qr;

import app.common.ViewUtils;

import P6.h_2;

import android.net.Uri;

import androidx.lifecycle.w_2;

import github.leavesczy.matisse.MediaResource;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.c_2;

/**
 * Handles the album picker's result. Only the one entry taken from the list by
 * kotlin.collections.a_2.w0 is used.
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
            MediaResource mediaResource = (MediaResource)kotlin.collections.a_2.w0(medias);
            if (mediaResource != null) {
                try {
                    File tmpFile = new File(mediaResource.e);
                    // The path in e must name an existing regular file. Otherwise the fragment
                    // shows a message instead of analysing.
                    if (tmpFile.isFile() && tmpFile.exists()) {
                        Uri tmpUri = mediaResource.d;
                        // Analysis is given the Uri in d, not the file path.
                        c_2.b(w_2.a(fragment.A()), null, null, new QrFragment$analyzeImageFromAlbum$1(fragment, tmpUri, null), 3);
                    } else {
                        ViewUtils.showMessage(2131951803, fragment);
                    }
                    h_2 unit = h_2.a;
                } catch (Throwable th) {
                    kotlin.b_2.a(th);
                }
            }
        }
    }
}
