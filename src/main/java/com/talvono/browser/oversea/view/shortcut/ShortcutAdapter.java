/*
 * Binds ShortcutItem entries of a RecyclerView to an inflated cell layout, picking the icon, the
 * title and the click handling from whichever data source the item carries and from the adapter's
 * BrowserBottomBarView mode. onCreateViewHolder builds a ShortcutItemBinding after checking that
 * every required child view exists. ShortcutViewHolder.bind first hides every optional view, then
 * shows only those the item and the mode need. The itemEdit and itemAdd callbacks are read when a
 * tap happens, so they can be set or replaced after cells are bound. bindWithPayloads redraws only
 * the selection visuals when a Boolean payload arrives, instead of doing a full rebind.
 */
package com.talvono.browser.oversea.view.shortcut;

import app.bridge.ItemInflater;
import app.browser.CallbackDispatcher2;
import app.browser.DispatchFunction;
import androidx.viewbinding.ViewBindings;
import app.di.ClickListener;
import app.history.adapter.ShortcutItem;
import items.ShortcutLongClickListener;
import app.settings.provider.IconLoaderKt;
import app.settings.provider.SettingsProvider;
import app.settings.sitepermissions.SwitchingClickListener;

import coil.Coil;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ShortcutItemBinding;

import coil.ImageLoader;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.data.bean.ShortcutsEntity;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import adapters.BaseViewHolder;
import adapters.PreferenceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortcutAdapter extends PreferenceState<ShortcutItem, ShortcutAdapter.ShortcutViewHolder> {
    /**
     * Compared by equality against the CommonSites, TorbeTro and Home singletons in bind; any
     * other value gets no mode-specific decoration.
     */
    public final BrowserBottomBarView mode;
    /**
     * May be null; when it is, Home mode cells get no long-click listener.
     */
    public final MenuInflater menuInflater;
    public CallbackDispatcher2 dragHelper;
    public DispatchFunction swipeHelper;
    /** A tap on a cell of the edit screen. */
    public Function1<? super ShortcutItem, Unit> itemEdit;
    /** A tap on the add cell. */
    public Function1<? super ShortcutItem, Unit> itemAdd;

    /**
     * mode must be non-null, because checkNotNullParameter throws otherwise; menuInflater may be
     * null, and the base class is given null.
     */
    public ShortcutAdapter(BrowserBottomBarView mode, MenuInflater menuInflater) {
        super(null);
        Intrinsics.checkNotNullParameter(mode, "from");
        this.mode = mode;
        this.menuInflater = menuInflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 2131493017;
        // The layout is named by a raw resource id; every child looked up below must exist in it.
        View view = ItemInflater.inflate(parent, "parent", layoutId, parent, false);
        // missingId is set before each lookup, so when a lookup returns null it already names that
        // view; for example, with bg and circleImageView present but divider absent, the exception
        // reports R.id.divider.
        int missingId = R.id.bg;
        ImageView bg = (ImageView) ViewBindings.findChildViewById(view, R.id.bg);
        if (bg != null) {
            missingId = R.id.circleImageView;
            ImageView circleImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.circleImageView);
            if (circleImageView != null) {
                missingId = R.id.divider;
                View divider = ViewBindings.findChildViewById(view, R.id.divider);
                if (divider != null) {
                    missingId = R.id.end_bottom_barrier;
                    // The barrier is only checked for presence and is not passed into the binding.
                    if (((Barrier) ViewBindings.findChildViewById(view, R.id.end_bottom_barrier)) != null) {
                        missingId = R.id.function;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.function);
                        if (frameLayout != null) {
                            missingId = R.id.icon;
                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.icon);
                            if (shapeableImageView != null) {
                                missingId = R.id.icon2;
                                ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.icon2);
                                if (shapeableImageView2 != null) {
                                    missingId = R.id.title;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                    if (textView != null) {
                                        missingId = R.id.top;
                                        ShapeableImageView shapeableImageView3 = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.top);
                                        if (shapeableImageView3 != null) {
                                            // The root view is cast to ConstraintLayout, so the
                                            // layout's root element must be one.
                                            return new ShortcutViewHolder(new ShortcutItemBinding((ConstraintLayout) view, bg, circleImageView, divider, frameLayout, shapeableImageView, shapeableImageView2, textView, shapeableImageView3));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so a layout missing any required view fails
        // at inflation rather than later in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final class ShortcutViewHolder extends BaseViewHolder {
        public final ShortcutItemBinding binding;

        public ShortcutViewHolder(ShortcutItemBinding shortcutItemBinding) {
            // The root is pulled out in a static helper because the constructor can't run
            // statements before super, and the holder's itemView must be that root.
            super(requireRoot(shortcutItemBinding));
            this.binding = shortcutItemBinding;
        }

        private static ConstraintLayout requireRoot(ShortcutItemBinding shortcutItemBinding) {
            ConstraintLayout root = (ConstraintLayout) shortcutItemBinding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }

        @Override // adapters.BaseViewHolder
        public final void bind(Object obj) {
            // A non-ShortcutItem argument fails here with a ClassCastException.
            ShortcutItem item = (ShortcutItem) obj;
            Intrinsics.checkNotNullParameter(item, "item");
            final ShortcutItemBinding shortcutItemBinding = this.binding;
            ((ShapeableImageView) shortcutItemBinding.icon2).setVisibility(8);
            FrameLayout function = (FrameLayout) shortcutItemBinding.function;
            function.setVisibility(8);
            ShapeableImageView icon = (ShapeableImageView) shortcutItemBinding.icon;
            icon.setVisibility(8);
            ShapeableImageView icon3 = (ShapeableImageView) shortcutItemBinding.icon3;
            icon3.setVisibility(8);
            ImageView bg = (ImageView) shortcutItemBinding.bg;
            bg.setVisibility(8);
            bg.setClickable(false);
            bg.setFocusable(false);
            bg.setContentDescription(null);
            bg.setOnClickListener(null);
            View bgTop = (View) shortcutItemBinding.bgTop;
            bgTop.setVisibility(8);
            ImageView circleImageView = (ImageView) shortcutItemBinding.circleImageView;
            circleImageView.setVisibility(8);
            TextView title = (TextView) shortcutItemBinding.title;
            final ShortcutAdapter shortcutAdapter = ShortcutAdapter.this;
            // Sources are tried in a fixed order: shortcut, entity, siteEntity, commonSite,
            // inputHistory. The first non-null one wins, and an item with none of them becomes the
            // add cell.
            final StartupConfigResponse.Shortcut shortcut = item.shortcut;
            if (shortcut != null) {
                function.setVisibility(0);
                icon3.setVisibility(0);
                String imageUrl = shortcut.getImageUrl();
                // Coil loads the image asynchronously into icon3 and shows the placeholder
                // drawable until the image arrives.
                ImageLoader imageLoader = Coil.imageLoader(icon3.getContext());
                ImageRequest.Builder builder = new ImageRequest.Builder(icon3.getContext());
                builder.data(imageUrl);
                builder.target(icon3);
                builder.placeholder(2131230913);
                imageLoader.enqueue(builder.build());
                String title2 = shortcut.getTitle();
                // A null or empty title falls back to the schema; for example, title "" with
                // schema "x" shows "x".
                if (title2 == null || title2.length() == 0) {
                    title2 = shortcut.getSchema();
                }
                title.setText(title2);
            } else {
                View view = this.itemView;
                final ShortcutsEntity shortcutsEntity = item.entity;
                if (shortcutsEntity != null) {
                    function.setVisibility(0);
                    // Without an image URL, the favicon is loaded into icon using the entry's URL;
                    // with one, Coil loads into icon3. Only one of the two icon views becomes
                    // visible.
                    if (shortcutsEntity.getImageUrl() == null) {
                        icon.setVisibility(0);
                        Context context2 = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        IconLoaderKt.loadIcon(SettingsProvider.components(context2).getCore().getIcons(), icon, shortcutsEntity.getUrl(), ContextCompat.getDrawable(shortcutAdapter.getContext(), 2131230913));
                    } else {
                        icon3.setVisibility(0);
                        String imageUrl2 = shortcutsEntity.getImageUrl();
                        ImageLoader imageLoader2 = Coil.imageLoader(icon3.getContext());
                        ImageRequest.Builder builder2 = new ImageRequest.Builder(icon3.getContext());
                        builder2.data(imageUrl2);
                        builder2.target(icon3);
                        builder2.placeholder(2131230913);
                        imageLoader2.enqueue(builder2.build());
                    }
                    String title3 = shortcutsEntity.getTitle();
                    if (title3 == null || title3.length() == 0) {
                        // An empty or null title falls back to the saved URL, so the label is
                        // never left blank while a URL exists.
                        title3 = shortcutsEntity.getUrl();
                    }
                    title.setText(title3);
                } else if (item.siteEntity != null) {
                    function.setVisibility(0);
                    icon.setVisibility(0);
                    Context context4 = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                    // Only the default drawable is supplied here, since the URL passed is null;
                    // the title is set to null so text from a previous binding does not remain.
                    IconLoaderKt.loadIcon(SettingsProvider.components(context4).getCore().getIcons(), icon, null, ContextCompat.getDrawable(shortcutAdapter.getContext(), 2131230913));
                    title.setText(null);
                } else {
                    final StartupConfigResponse.Shortcut shortcut2 = item.commonSite;
                    if (shortcut2 != null) {
                        function.setVisibility(0);
                        icon3.setVisibility(0);
                        String imageUrl3 = shortcut2.getImageUrl();
                        ImageLoader imageLoader3 = Coil.imageLoader(icon3.getContext());
                        ImageRequest.Builder builder3 = new ImageRequest.Builder(icon3.getContext());
                        builder3.data(imageUrl3);
                        builder3.target(icon3);
                        builder3.placeholder(2131230913);
                        imageLoader3.enqueue(builder3.build());
                        String title5 = shortcut2.getTitle();
                        if (title5 == null || title5.length() == 0) {
                            title5 = shortcut2.getSchema();
                        }
                        title.setText(title5);
                    } else {
                        final InputHistoryEntity inputHistoryEntity = item.inputHistory;
                        if (inputHistoryEntity != null) {
                            function.setVisibility(0);
                            icon.setVisibility(0);
                            Context context6 = view.getContext();
                            Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                            // The entry's content serves both as the icon lookup key and, below,
                            // as the title fallback.
                            IconLoaderKt.loadIcon(SettingsProvider.components(context6).getCore().getIcons(), icon, inputHistoryEntity.getContent(), ContextCompat.getDrawable(shortcutAdapter.getContext(), 2131230913));
                            String title6 = inputHistoryEntity.getTitle();
                            if (title6 == null || title6.length() == 0) {
                                title6 = inputHistoryEntity.getContent();
                            }
                            title.setText(title6);
                        } else {
                            ((ShapeableImageView) shortcutItemBinding.icon2).setVisibility(0);
                            // The add cell shows icon2 and a fixed string; a root tap forwards the
                            // item to itemAdd, and when itemAdd is null the tap does nothing.
                            title.setText(2131952866);
                            ((ConstraintLayout) shortcutItemBinding.root).setOnClickListener(v -> {
                                if (shortcutAdapter.itemAdd != null) {
                                    shortcutAdapter.itemAdd.invoke(item);
                                }
                            });
                        }
                    }
                }
            }
            final ShortcutAdapter.ShortcutViewHolder shortcutViewHolder = this;
            // In CommonSites mode, an item already selected gets one image, no click, no focus and
            // no description; any other item becomes a focusable button with a description and a
            // ClickListener built with code 2.
            if (Intrinsics.areEqual(shortcutAdapter.mode, BrowserBottomBarView.CommonSites.INSTANCE)) {
                bg.setVisibility(0);
                boolean added = item.selected;
                bg.setImageResource(added ? 2131231095 : 2131230998);
                bg.setClickable(!added);
                bg.setFocusable(!added);
                bg.setContentDescription(added ? null : shortcutAdapter.getContext().getString(2131951726));
                if (added) {
                    bg.setOnClickListener(null);
                } else {
                    bg.setOnClickListener(new ClickListener(shortcutAdapter, 2, item));
                }
            }
            // In TorbeTro mode, selection is drawn on bgTop and circleImageView. This block runs
            // after the branches above, so its root click listener replaces the add-cell one for
            // an add item.
            if (Intrinsics.areEqual(shortcutAdapter.mode, BrowserBottomBarView.TorbeTro.INSTANCE)) {
                bgTop.setVisibility(0);
                bgTop.setBackgroundResource(item.selected ? 2131231323 : 2131230877);
                circleImageView.setVisibility(0);
                circleImageView.setImageResource(item.selected ? 2131231077 : 2131230942);
                circleImageView.setFocusable(true);
                circleImageView.setContentDescription(shortcutAdapter.getContext().getString(item.selected ? 2131951751 : 2131951715));
                // The circle tap goes through SwitchingClickListener with code 4, while a tap
                // anywhere else on the root goes to itemEdit.
                circleImageView.setOnClickListener(new SwitchingClickListener(shortcutAdapter, 4, item));
                ((ConstraintLayout) shortcutItemBinding.root).setOnClickListener(v -> {
                    if (shortcutAdapter.itemEdit != null) {
                        shortcutAdapter.itemEdit.invoke(item);
                    }
                });
            }
            // Long-press handling is attached only in Home mode and only when a MenuInflater was
            // supplied.
            if (Intrinsics.areEqual(shortcutAdapter.mode, BrowserBottomBarView.Home.INSTANCE) && shortcutAdapter.menuInflater != null) {
                ((ConstraintLayout) shortcutItemBinding.root).setOnLongClickListener(new ShortcutLongClickListener(ShortcutAdapter.this, shortcutViewHolder, item, 1));
            }
        }

        @Override // adapters.BaseViewHolder
        public final void bindWithPayloads(Object obj, List payloads) {
            ShortcutItem item = (ShortcutItem) obj;
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(payloads, "payloads");
            Iterator it = payloads.iterator();
            while (it.hasNext()) {
                if (it.next() instanceof Boolean) {
                    ShortcutItemBinding shortcutItemBinding = this.binding;
                    View view = (View) shortcutItemBinding.bgTop;
                    // These resource pairs must match the TorbeTro branch of bind, so that a
                    // partial refresh and a full bind draw the same state; for example, selected
                    // true gives background 2131231323 and circle image 2131231077.
                    view.setBackgroundResource(item.selected ? 2131231323 : 2131230877);
                    int i = item.selected ? 2131231077 : 2131230942;
                    ImageView circleImageView = (ImageView) shortcutItemBinding.circleImageView;
                    ShortcutAdapter shortcutAdapter = ShortcutAdapter.this;
                    circleImageView.setImageResource(i);
                    circleImageView.setContentDescription(shortcutAdapter.getContext().getString(item.selected ? 2131951751 : 2131951715));
                }
            }
        }
    }
}
