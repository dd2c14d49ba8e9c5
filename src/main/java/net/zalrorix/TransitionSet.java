/*
 * Holds four untyped references to a scene root, view, parent and overlay, or, from the
 * no-argument constructor, four empty collections.
 */
package net.zalrorix;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class TransitionSet {

    public final Object sceneRoot;
    public final Object view;
    public final Object parent;
    public final Object overlay;

    /**
     * The first argument src is ignored; the other four fill the fields in order.
     */
    public TransitionSet(final ViewGroup src, final ViewGroup dst, final View dstIpAddress, final ViewGroup port, final View warningMessage) {
        this.sceneRoot = dst;
        this.view = dstIpAddress;
        this.parent = port;
        this.overlay = warningMessage;
    }

    public TransitionSet(final Object src, final Object dst, final Object dstIpAddress, final Object port) {
        this.sceneRoot = src;
        this.view = dst;
        this.parent = dstIpAddress;
        this.overlay = port;
    }

    /**
     * Fills the fields with an empty ArrayMap, SparseArray, LongSparseArray and a name-to-class
     * ArrayMap.
     */
    public TransitionSet() {
        this(new ArrayMap<>(), new SparseArray<View>(), new LongSparseArray<View>(), new ArrayMap<String, Class<?>>());
    }
}
