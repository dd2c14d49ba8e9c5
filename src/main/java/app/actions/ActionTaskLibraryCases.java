/*
 * Produces a value on demand for an integer kind, casting the target object to the type that kind
 * expects and returning an object, a string or Unit. Most kinds are one step: read a field or
 * argument, build an adapter or controller, or dispatch one action. Kind 22 sizes an in-memory
 * image cache from the heap class the device grants the app. Kind 26 is a full bitmap decode: a
 * bounds pass, EXIF orientation, bitmap config, sample size and density scaling, the real decode,
 * then rotation or mirroring drawn into a new bitmap. Every throwable leaves invoke unchanged
 * through rethrow.
 */
package app.actions;

import buffer.ByteSource;
import buffer.Source;
import okio.Okio;
import androidx.core.content.ContextCompat;
import defaults.CoilDefaults;
import exif.BitmapPaints;
import exif.DecodedImageResult;
import exif.ExifStreamReader;
import exif.ExifTransform;
import exif.SupportedMimeTypes;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import math.DensityMath;
import media.ExifInterface2;
import request.ImageRequestOptions;
import request.ImageResult;
import sizing.SizeResolver;
import coil.compose.AsyncImagePainter;
import coil.decode.BitmapFactoryDecoder;
import coil.size.Scale;
import kotlin.NoWhenBranchMatchedException;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import app.settings.WallpaperAdapter;
import app.settings.HomeWallpaperAdapter;
import app.settings.HomeSettingsWallpaperOpener;
import app.settings.provider.SettingsProvider;
import app.settings.provider.NavControllerKt;
import app.settings.provider.ActivityUtils;
import app.contextmenu.ContextMenuDialogFragment;
import app.di.SessionFeatureArgs;
import app.di.DownloadFeatureArgs;
import app.di.BrowserTabIntentProcessor;
import app.history.input.HistoryItemCallback;
import app.ui.actions.InputHistoryAdapter;
import app.ui.actions.ActionFunction;
import app.browser.callbacks.FragmentLifecycleGuard;
import app.nav.BrowserDownloadsFragmentAction;
import app.providers.DownloadMigrations;
import databinding.CustomerServiceBinding;
import downloads.DownloadFeature;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import app.common.ViewUtils;
import session.SessionBundleHolder;
import state.PreferenceState;
import store.BrowserStoreHolder;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder;
import com.talvono.browser.oversea.components.storage.DownloadStorage;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.data.database.BrowserDatabase_Impl;
import com.talvono.browser.oversea.data.database.DownloadDatabase;
import com.talvono.browser.oversea.data.database.InputHistoryDao_Impl;
import com.talvono.browser.oversea.data.database.ResetDownloadStatusCallback;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.settings.BrowserModeSettingFragment;
import com.talvono.browser.oversea.settings.HomeSettingsFragment;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManagePhoneFeatureFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayInteractor;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayInteractor;
import com.google.android.material.textfield.TextInputEditText;
import github.leavesczy.matisse.internal.MatisseVideoViewActivity;
import java.io.File;
import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import mozilla.components.feature.sitepermissions.SitePermissionsRules;
import mozilla.components.feature.sitepermissions.db.SitePermissionsDatabase;
import mozilla.components.feature.tabs.TabsUseCases;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.JsResult;
import android.widget.MediaController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Library internals split from ActionTask (Coil memory cache, coil-compose painter, BitmapFactory decoder; Mozilla feature-sitepermissions storage database lazy; Matisse video media controller); no caller constructs kinds 1, 12, 22, 23, 26. */
/*
 * Also split off (app cases whose classes the tree does not hold; no caller constructs them):
 * 3 (an earlier search-keyword history adapter), 5 and 6 (wallpaper adapters of an earlier
 * settings design), 8 (context-menu dialog note), 10 (DownloadFeature; its only caller,
 * app.di.ContextHolder3, is constructed nowhere), 16 (a renamed session use-case call),
 * 18 and 19 (an earlier tabs tray's interactors; their only callers, SecondaryActionLambda
 * 22 and 24, are split off too), 28 (SessionBundleHolder).
 */
public final class ActionTaskLibraryCases implements Function0 {
    /**
     * Selects the switch branch in invoke; any value without a case reaches the default branch and
     * throws.
     */
    public final int kind;
    /**
     * Cast in invoke to the type the kind needs, so a target of another type fails there with a
     * ClassCastException.
     */
    public final Object target;

    public ActionTaskLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The catch around the whole switch only passes each throwable on as it is, so checked
        // exceptions such as the ones kind 26 rethrows keep their type.
        try {
            switch (this.kind) {
                case 22: {
                    // Only field a of the target is used, as the Context for the system services.
                    Context context = ((coil.c_2.a_2) this.target).a;
                    // The cache gets this fraction of the app's heap class, lowered to 0.15 on
                    // devices that report themselves as low-RAM.
                    double percent = 0.2;
                    try {
                        // Any exception here, including a null service failing its cast, is
                        // swallowed and the fraction stays at 0.2.
                        Object service = ContextCompat.getSystemService(context, ActivityManager.class);
                        if (((ActivityManager) service).isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception ignored) {
                    }
                    // One weak cache is shared by the strong cache and the combined cache built
                    // below.
                    coil.memory.RealWeakMemoryCache weakCache = new coil.memory.RealWeakMemoryCache();
                    int maxSize;
                    if (percent > 0.0) {
                        // Fallback heap class in megabytes, kept when the ActivityManager lookup
                        // throws.
                        int memoryClass = 256;
                        try {
                            Object service = ContextCompat.getSystemService(context, ActivityManager.class);
                            ActivityManager manager = (ActivityManager) service;
                            // 0x100000 is the large heap application flag
                            memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                                    : manager.getMemoryClass();
                        } catch (Exception ignored) {
                        }
                        double kilobyte = 1024;
                        // Megabytes to bytes: at 0.2 of 256 MB this is 0.2 * 256 * 1024 * 1024 =
                        // 53,687,091 bytes, and 40,265,318 at 0.15.
                        maxSize = (int) (percent * memoryClass * kilobyte * kilobyte);
                    } else {
                        maxSize = 0;
                    }
                    // A size of zero or less gets a strong cache that holds nothing and leaves
                    // entries to the weak cache.
                    coil.memory.StrongMemoryCache strongCache = maxSize > 0 ? new coil.memory.RealStrongMemoryCache(maxSize, weakCache) : new coil.memory.EmptyStrongMemoryCache(weakCache);
                    return new coil.memory.RealMemoryCache(strongCache, weakCache);
                }

                case 23: {
                    // Reads the painter's field s and casts its value to ImageResult.
                    return (ImageResult) ((AsyncImagePainter) this.target).s.getValue();
                }

                case 26: {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    BitmapFactoryDecoder bitmapFactoryDecoder = (BitmapFactoryDecoder) this.target;
                    coil.decode.ImageSource imageSource = bitmapFactoryDecoder.a;
                    ByteSource byteSource = imageSource.source();
                    BitmapFactoryDecoder.a_2 source = new BitmapFactoryDecoder.a_2(byteSource);
                    // Reads through an Okio buffer so the bounds pass and the EXIF read can use
                    // peek() copies, leaving the data unread for the real decode.
                    Source bufferedSource = Okio.buffer(source);
                    // With inJustDecodeBounds only outWidth, outHeight, outMimeType and outConfig
                    // are filled in and no pixels are decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new Source.SourceStream(bufferedSource.peek()), null, options);
                    // source.b is checked after each read of the stream and thrown if it is set,
                    // so a failure while reading is not mistaken for a bad image.
                    Exception exception = source.b;
                    if (exception != null) {
                        throw exception;
                    }
                    options.inJustDecodeBounds = false;
                    String mimeType = options.outMimeType;
                    int ordinal = bitmapFactoryDecoder.d.ordinal();
                    ExifTransform exifTransform;
                    // The first policy ignores EXIF data, the second reads it only for supported MIME types.
                    if (ordinal == 0) {
                        exifTransform = ExifTransform.NONE;
                    } else if (ordinal != 1 && ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    } else if (ordinal == 1 && (mimeType == null || !SupportedMimeTypes.MIME_TYPES.contains(mimeType))) {
                        exifTransform = ExifTransform.NONE;
                    } else {
                        ExifInterface2 exifInterface = new ExifInterface2(new ExifStreamReader(new Source.SourceStream(bufferedSource.peek())));
                        // EXIF orientation values 2, 4, 5 and 7 are the mirrored ones; for example
                        // 6 gives rotation 90 with no flip, 7 gives 90 flipped, 4 gives 180
                        // flipped.
                        int orientation = exifInterface.getAttributeInt(1, "Orientation");
                        boolean flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                        int rotation;
                        switch (exifInterface.getAttributeInt(1, "Orientation")) {
                            case 3:
                            case 4:
                                rotation = 180;
                                break;
                            case 5:
                            case 8:
                                rotation = 270;
                                break;
                            case 6:
                            case 7:
                                rotation = 90;
                                break;
                            default:
                                rotation = 0;
                                break;
                        }
                        exifTransform = new ExifTransform(rotation, flipped);
                    }
                    Exception exception2 = source.b;
                    if (exception2 != null) {
                        throw exception2;
                    }
                    // The bitmap is never asked to be mutable here; the rotated copy below is
                    // drawn into a new bitmap instead.
                    options.inMutable = false;
                    ImageRequestOptions imageRequestOptions = bitmapFactoryDecoder.b;
                    ColorSpace colorSpace = imageRequestOptions.colorSpace;
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace;
                    }
                    options.inPremultiplied = imageRequestOptions.premultiplied;
                    int rotationDegrees = exifTransform.rotationDegrees;
                    Bitmap.Config config = imageRequestOptions.config;
                    boolean isFlipped = exifTransform.isFlipped;
                    // A rotated or flipped image is later drawn through a software Canvas, which
                    // cannot draw a hardware bitmap, so a missing or HARDWARE config becomes
                    // ARGB_8888.
                    if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // JPEG has no alpha channel, so when the request allows it an ARGB_8888 JPEG
                    // is decoded as RGB_565 at half the bytes per pixel.
                    if (imageRequestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // A source whose own config is RGBA_F16 keeps that wide-gamut config unless a
                    // hardware bitmap was asked for.
                    options.inPreferredConfig = (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) ? Bitmap.Config.RGBA_F16 : config;
                    coil.decode.ImageSource.Metadata metadata = imageSource.getMetadata();
                    Context context = imageRequestOptions.context;
                    SizeResolver size = imageRequestOptions.size;
                    // For the original size, when the metadata is a coil.decode.ResourceMetadata, its density
                    // becomes inDensity and the display dpi becomes the target, so BitmapFactory
                    // scales between the two.
                    if (metadata instanceof coil.decode.ResourceMetadata && Intrinsics.areEqual(size, SizeResolver.ORIGINAL)) {
                        options.inSampleSize = 1;
                        options.inScaled = true;
                        options.inDensity = ((coil.decode.ResourceMetadata) metadata).getDensity();
                        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    } else if (options.outWidth <= 0 || options.outHeight <= 0) {
                        options.inSampleSize = 1;
                        options.inScaled = false;
                    } else {
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        // For a 90 or 270 degree turn width and height swap, so the target size is
                        // compared with the image as it will be shown, not as it is stored.
                        int srcWidth = (rotationDegrees == 90 || rotationDegrees == 270) ? outHeight : outWidth;
                        int srcHeight = (rotationDegrees == 90 || rotationDegrees == 270) ? outWidth : outHeight;
                        Scale scale = imageRequestOptions.scale;
                        int dstWidth = Intrinsics.areEqual(size, SizeResolver.ORIGINAL) ? srcWidth : CoilDefaults.toPx(size.width, scale);
                        int dstHeight = Intrinsics.areEqual(size, SizeResolver.ORIGINAL) ? srcHeight : CoilDefaults.toPx(size.height, scale);
                        // highestOneBit rounds each ratio down to a power of two, since
                        // BitmapFactory samples only by powers of two. Example: 4000x3000 to
                        // 1000x1000 gives width ratio 4 and height ratio 2.
                        int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
                        int heightRatio = Integer.highestOneBit(srcHeight / dstHeight);
                        int scaleOrdinal = scale.ordinal();
                        int sampleSize;
                        // Scale ordinal 0 takes the smaller ratio so the sampled image still
                        // covers both target sides, giving 2 in the example; ordinal 1 takes the
                        // larger so it fits inside both, giving 4.
                        if (scaleOrdinal != 0) {
                            if (scaleOrdinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            sampleSize = Math.max(widthRatio, heightRatio);
                        } else {
                            sampleSize = Math.min(widthRatio, heightRatio);
                        }
                        // A ratio of zero, when the source is smaller than the target, is raised
                        // to 1 so no sampling takes place.
                        if (sampleSize < 1) {
                            sampleSize = 1;
                        }
                        options.inSampleSize = sampleSize;
                        double sample = sampleSize;
                        // The scale still needed after sampling: with sample 2, width 1000 / (4000
                        // / 2) = 0.5 and height 1000 / (3000 / 2) = 0.667.
                        double widthScale = dstWidth / (srcWidth / sample);
                        double heightScale = dstHeight / (srcHeight / sample);
                        int multiplierOrdinal = scale.ordinal();
                        double multiplier;
                        // The opposite pick to the sample size: ordinal 0 takes the larger scale
                        // (0.667 above) so both sides are covered, ordinal 1 the smaller so both
                        // fit.
                        if (multiplierOrdinal != 0) {
                            if (multiplierOrdinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            multiplier = Math.min(widthScale, heightScale);
                        } else {
                            multiplier = Math.max(widthScale, heightScale);
                        }
                        // With an inexact size allowed, the image is never scaled up past its
                        // sampled size.
                        if (imageRequestOptions.allowInexactSize && multiplier > 1.0d) {
                            multiplier = 1.0d;
                        }
                        boolean unscaled = multiplier == 1.0d;
                        options.inScaled = !unscaled;
                        // BitmapFactory scales by inTargetDensity / inDensity; putting
                        // Integer.MAX_VALUE on one side gives that ratio the most precision, e.g.
                        // 0.667 becomes MAX_VALUE over round(MAX_VALUE * 0.667).
                        if (!unscaled) {
                            if (multiplier > 1.0d) {
                                options.inDensity = DensityMath.roundToInt(Integer.MAX_VALUE / multiplier);
                                options.inTargetDensity = Integer.MAX_VALUE;
                            } else {
                                options.inDensity = Integer.MAX_VALUE;
                                options.inTargetDensity = DensityMath.roundToInt(Integer.MAX_VALUE * multiplier);
                            }
                        }
                    }
                    Bitmap bitmap;
                    try {
                        // The final decode reads the buffered source from its start, which the
                        // peek() reads above left unread.
                        bitmap = BitmapFactory.decodeStream(new Source.SourceStream(bufferedSource), null, options);
                    } catch (Throwable error) {
                        // The source is closed whether or not decoding throws; on failure the
                        // close error is attached to the decode error rather than replacing it.
                        CloseableKt.closeFinally(bufferedSource, error);
                        throw error;
                    }
                    CloseableKt.closeFinally(bufferedSource, null);
                    Exception exception3 = source.b;
                    if (exception3 != null) {
                        throw exception3;
                    }
                    if (bitmap == null) {
                        throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                    }
                    // The result is marked with the display density so it is drawn at its pixel
                    // size, not rescaled by its default density.
                    bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    if (isFlipped || rotationDegrees > 0) {
                        Matrix matrix = new Matrix();
                        // Flip and rotation both turn about the bitmap's center; the mapped bounds
                        // are then shifted back to the origin. Example: 400x300 turned 90 degrees
                        // about (200,150) lands at x 50..350, y -50..350, so it moves by (-50,
                        // 50).
                        float width_ = bitmap.getWidth() / 2.0f;
                        float height_ = bitmap.getHeight() / 2.0f;
                        if (isFlipped) {
                            matrix.postScale(-1.0f, 1.0f, width_, height_);
                        }
                        if (rotationDegrees > 0) {
                            matrix.postRotate(rotationDegrees, width_, height_);
                        }
                        RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
                        matrix.mapRect(rect);
                        float left = rect.left;
                        if (left != 0.0f || rect.top != 0.0f) {
                            matrix.postTranslate(-left, -rect.top);
                        }
                        Bitmap transformed;
                        // A quarter turn swaps the output's sides, so 400x300 is drawn into a
                        // 300x400 bitmap.
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            Bitmap.Config config2 = bitmap.getConfig();
                            if (config2 == null) {
                                config2 = Bitmap.Config.ARGB_8888;
                            }
                            transformed = Bitmap.createBitmap(height, width, config2);
                        } else {
                            int width2 = bitmap.getWidth();
                            int height2 = bitmap.getHeight();
                            Bitmap.Config config3 = bitmap.getConfig();
                            if (config3 == null) {
                               config3 = Bitmap.Config.ARGB_8888;
                            }
                            transformed = Bitmap.createBitmap(width2, height2, config3);
                        }
                        new Canvas(transformed).drawBitmap(bitmap, matrix, BitmapPaints.PAINT);
                        // The source bitmap is freed once drawn, since only the transformed copy
                        // is returned.
                        bitmap.recycle();
                        bitmap = transformed;
                    }
                    Resources resources = context.getResources();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                    // Reports the image as sampled when it was decoded at less than full size or
                    // scaled by density, including the resource-density path.
                    boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                    return new DecodedImageResult(bitmapDrawable, isSampled);
                }

                case 1: {
                    // Returns the result of invoking the target's field b, cast to the site
                    // permissions database type.
                    return (SitePermissionsDatabase) ((mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage) this.target).b.invoke();
                }

                case 12: {
                    // Builds a media controller for the video activity; the caller still has to
                    // attach it to a player and anchor view.
                    return new MediaController((MatisseVideoViewActivity) this.target);
                }

                case 3: {
                    InputHistoryAdapter adapter = new InputHistoryAdapter();
                    SearchKeywordHistoryView historyView = (SearchKeywordHistoryView) this.target;
                    // The same adapter is passed into its item callback, so the callback can work
                    // on the list that the row belongs to.
                    adapter.itemListener = new HistoryItemCallback(historyView, 1, adapter);
                    adapter.actionListener = new ActionFunction(0, historyView);
                    return adapter;
                }
                case 5: {
                    HomeSettingsFragment fragment = (HomeSettingsFragment) this.target;
                    // getActivity() is null for a detached fragment; that case, like any host that
                    // is not a HomeActivity, falls back to light mode.
                    FragmentActivity host = fragment.getActivity();
                    HomeActivity activity;
                    if (host instanceof HomeActivity) {
                        activity = (HomeActivity) host;
                    } else {
                        activity = null;
                    }
                    boolean darkMode = activity != null ? SettingsProvider.isDarkMode(activity) : false;
                    PreferenceState adapter = new HomeWallpaperAdapter(darkMode, false);
                    adapter.listener = new HomeSettingsWallpaperOpener(fragment);
                    return adapter;
                }
                case 6: {
                    FragmentActivity host = ((WallpaperSettingsFragment) this.target).getActivity();
                    HomeActivity activity;
                    if (host instanceof HomeActivity) {
                        activity = (HomeActivity) host;
                    } else {
                        activity = null;
                    }
                    boolean darkMode = activity != null ? SettingsProvider.isDarkMode(activity) : false;
                    return new WallpaperAdapter(darkMode);
                }
                case 8: {
                    // Bundle.getString returns null when "additional_note" is absent, so callers
                    // get null rather than an error.
                    return ((ContextMenuDialogFragment) this.target).getArgumentsBundle().getString("additional_note");
                }
                case 10: {
                    DownloadFeatureArgs args = (DownloadFeatureArgs) this.target;
                    Context context = args.context;
                    // The download feature gets a callback of kind 6 that holds the same argument
                    // object it was built from.
                    ActionCallback callback = new ActionCallback(6, args);
                    return new DownloadFeature(context, callback);
                }
                case 18: {
                    ((TabsTrayInteractor) this.target).store.dispatch(TabsTrayInteractor.Action.Dismiss.INSTANCE);
                    return Unit.INSTANCE;
                }
                case 19: {
                    ((BrowserTrayInteractor) this.target).store.dispatch(BrowserTrayInteractor.Action.Dismiss.INSTANCE);
                    return Unit.INSTANCE;
                }
                case 28: {
                    BaseBundle bundle = ((SessionBundleHolder) this.target).bundle;
                    // A missing bundle fails at once; a bundle without "KEY_SESSION_ID" still
                    // returns null.
                    if (bundle == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    return bundle.getString("KEY_SESSION_ID");
                }
                case 16: {
                    // The components are looked up from the builder's context on every call; the
                    // branch returns Unit whatever the use-case call does.
                    Context context = ((BrowserMenuBuilder) this.target).context;
                    mozilla.components.feature.session.a_2.j_2.a(SettingsProvider.getComponents(context).getUseCases().getSessionUseCases().b(), null, 3);
                    return Unit.INSTANCE;
                }
                default:
                    // The message carries the unknown kind; the outer catch passes this exception
                    // on unchanged.
                    throw new IllegalArgumentException("kind " + this.kind);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as it is, checked or
     * not, without being wrapped or declared. The RuntimeException return type is never produced;
     * it only lets a caller write throw rethrow(...) where the compiler needs the branch to end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
