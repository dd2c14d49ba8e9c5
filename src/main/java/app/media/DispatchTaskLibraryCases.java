/*
 * Performs one library step chosen by taskId, casting target to the type each case expects. The
 * longest case, taskId 4, loads a crop view's image from its URI. It works out a rotation from the
 * media store or the file's EXIF data and picks a power-of-two sample size that fits the GL
 * texture limit and the view. It then decodes the bitmap and posts it back through the view's
 * handler. The other cases hand on an image capture's v, run pending work, complete an operation,
 * pass a Compose view's stored event to I, call into a toolbar or a surface, hand a fragment's
 * saved Bundle to its session's state store, or close a CameraDevice.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraDevice;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.MotionEvent;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.Fragment;
import app.camera.session.PendingOperation;
import app.common.PendingWork;
import app.crop.ImageFileUtils;
import app.dispatch.PairDispatchTask;
import com.talvono.browser.oversea.view.crop.CropImageView;
import kotlin.jvm.internal.Intrinsics;

import app.session.BrowserSession;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Library internals split from DispatchTask (CameraX image capture, camera session and surfaces,
 * a crop library's image loading, Compose hover events, appcompat Toolbar, fragment state restore);
 * no caller in the app constructs these ids.
 */
public final class DispatchTaskLibraryCases implements Runnable {

    /**
     * Fixed at construction; ids 2, 7 and any id not listed in run() reach the default and close
     * the target as a CameraDevice.
     */
    public final int taskId;

    public final Object target;

    public DispatchTaskLibraryCases(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Shared local: taskId 4 stores the decoded bitmap in it, and taskId 8 stores the
        // fragment's d.
        Object drawOperation;
        switch (taskId) {
            case 0: {
                androidx.camera.core.i_2 imageCapture = (androidx.camera.core.i_2) target;
                // Under u's monitor, clearing w and taking v happen as one step for any other code
                // that locks u; v is nulled before f runs, so it is handed on once.
                synchronized (imageCapture.u) {
                    imageCapture.w = null;
                    androidx.camera.core.j_2 pending = imageCapture.v;
                    if (pending != null) {
                        imageCapture.v = null;
                        imageCapture.f(pending);
                    }
                }
                return;
            }
            case 4: {
                int orientation;
                CropImageView cropImageView = (CropImageView) target;
                // isLoading is set true first and cleared only on the failure paths below; after a
                // successful decode it stays true.
                cropImageView.isLoading = true;
                Context context = cropImageView.getContext();
                Uri imageUri = cropImageView.imageUri;
                int degrees = 0;
                // For an authority ending in "media" (any case), the rotation comes from the
                // ORIENTATION column of the first row; a null cursor, no row or a RuntimeException
                // gives 0.
                if (imageUri.getAuthority() != null && imageUri.getAuthority().toLowerCase().endsWith("media")) {
                    String[] columns = {android.provider.MediaStore.Images.ImageColumns.ORIENTATION};
                    // try-with-resources closes the cursor on every path and accepts a null
                    // cursor.
                    try (Cursor cursor = context.getContentResolver().query(imageUri, columns, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            orientation = cursor.getInt(0);
                        } else {
                            orientation = 0;
                        }
                    } catch (RuntimeException e) {
                        orientation = 0;
                    }
                } else {
                    File file = null;
                    String path = null;

                    // Other URIs are mapped to a path by provider: external-storage documents,
                    // download documents, media documents, and a docs-storage authority that is
                    // copied to a cache file; plain content and file URIs are handled after these.
                    if (DocumentsContract.isDocumentUri(context, imageUri)) {
                        if ("com.android.externalstorage.documents".equals(imageUri.getAuthority())) {
                            // ExternalStorageProvider
                            String docId = DocumentsContract.getDocumentId(imageUri);
                            // For "primary:DCIM/a.jpg" the split gives "primary" and "DCIM/a.jpg",
                            // so the path is the external storage directory plus "/DCIM/a.jpg";
                            // other volumes leave path null.
                            String[] split = docId.split(":");
                            if ("primary".equalsIgnoreCase(split[0])) {
                                File external = Environment.getExternalStorageDirectory();
                                path = external + "/" + split[1];
                            }
                        } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                            // DownloadsProvider
                            String id = DocumentsContract.getDocumentId(imageUri);
                            // A numeric row id, e.g. "42", is appended as row 42; other ids
                            // resolve no path.
                            try {
                                Uri downloadsUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                                path = ImageFileUtils.getDataColumn(context, downloadsUri, null, null);
                            } catch (NumberFormatException e) {
                                path = null;
                            }
                        } else if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                            // MediaProvider
                            String docId = DocumentsContract.getDocumentId(imageUri);
                            String[] split = docId.split(":");
                            // For "image:17" the type is "image", and the query is _id=? with "17"
                            // against the external images content URI; a type other than image,
                            // video or audio leaves scope null.
                            String type = split[0];
                            Uri scope;
                            if ("image".equals(type)) {
                                scope = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                scope = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                scope = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                scope = null;
                            }

                            String selection = "_id=?";
                            String[] selectionArgs = new String[] { split[1] };
                            path = ImageFileUtils.getDataColumn(context, scope, selection, selectionArgs);
                        } else if ("com.google.android.apps.docs.storage".equals(imageUri.getAuthority())) {
                            // Google Drive
                            FileInputStream is = null;
                            FileOutputStream os = null;
                            String destinationPath = null;
                            // The copy always goes to cacheDir/tmp and overwrites any earlier
                            // copy; file is set only once the whole stream is copied, so an
                            // IOException leaves it null and the rotation 0.
                            File temp = new File(context.getCacheDir(), "tmp");
                            destinationPath = temp.getAbsolutePath();
                            try {
                                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(imageUri, "r");
                                if (pfd != null) {
                                    FileDescriptor fd = pfd.getFileDescriptor();
                                    is = new FileInputStream(fd);
                                    os = new FileOutputStream(destinationPath);
                                    // Copied in 4096-byte blocks until read returns -1.
                                    byte[] buffer = new byte[4096];
                                    int read;
                                    while ((read = is.read(buffer)) != -1) {
                                        os.write(buffer, 0, read);
                                    }

                                    file = new File(destinationPath);
                                }
                            } catch (IOException ignore) {
                            } finally {
                                // Both streams are closed even after an IOException.
                                ImageFileUtils.closeQuietly(is);
                                ImageFileUtils.closeQuietly(os);
                            }
                        }
                    } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                        // For this photos authority the last path segment is taken as the path;
                        // other content URIs look up their data column.
                        if ("com.google.android.apps.photos.content".equals(imageUri.getAuthority())) {
                            // Google Photos
                            path = imageUri.getLastPathSegment();
                        } else {
                            path = ImageFileUtils.getDataColumn(context, imageUri, null, null);
                        }
                    } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                        path = imageUri.getPath();
                    }
                    // A path from any branch becomes the file read for EXIF; the docs-storage
                    // branch sets file directly and leaves path null.
                    if (path != null) {
                        file = new File(path);
                    }

                    if (file != null) {
                        try {
                            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            // Only the three rotation tags map to degrees; any other value,
                            // including undefined or a flip, leaves 0, while
                            // ORIENTATION_ROTATE_270, for example, gives 270.
                            switch (exifOrientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degrees = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degrees = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degrees = 270;
                                    break;
                            }
                            orientation = degrees;
                        } catch (IOException e) {
                            Log.e("b", "An error occurred while getting the exif data: " + e.getMessage(), e);
                            orientation = 0;
                        }
                    } else {
                        orientation = 0;
                    }
                }
                // The rotation is only stored on the view; this step does not apply it to the
                // bitmap.
                cropImageView.rotation = orientation;

                int[] maxSize = new int[1];

                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

                // A non-positive reading falls back to 4096, and larger limits are capped at 4096:
                // 16384 gives 4096, while 2048 stays 2048.
                int maxTextureSize = maxSize[0] > 0 ? Math.min(maxSize[0], 4096) : 4096;

                // neededLength is the view's longer side; when it is 0 only the texture limit
                // drives the sample size.
                int neededLength = Math.max(cropImageView.viewWidth, cropImageView.viewHeight);
                InputStream stream = null;
                try {
                    // Bounds are read first so the decode is sampled down to fit the texture
                    // limit and the view size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    InputStream boundsStream = cropImageView.getContext().getContentResolver().openInputStream(cropImageView.imageUri);
                    try {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    } finally {
                        ImageFileUtils.closeQuietly(boundsStream);
                    }
                    int longest = Math.max(options.outWidth, options.outHeight);
                    int sampleSize = 1;
                    // The sample size doubles while the image is over the texture limit or still
                    // at least twice neededLength. With longest 4000, a limit of 4096 and
                    // neededLength 1000: 2000 >= 1000 gives 2, then 1000 >= 1000 gives 4, then 500
                    // stops, so the decode comes out at about 1000 px.
                    while (longest / sampleSize > maxTextureSize
                            || (neededLength > 0 && longest / (sampleSize * 2) >= neededLength)) {
                        sampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    try {
                        // A FileNotFoundException here is only printed, and stream stays null for
                        // the decode below.
                        stream = cropImageView.getContext().getContentResolver().openInputStream(cropImageView.imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Decoded with the computed sample size; a null result ends loading without
                    // posting anything.
                    drawOperation = BitmapFactory.decodeStream(stream, null, options);

                    // The offsets are reset before the result is checked, so they are 0 even when
                    // decoding failed.
                    cropImageView.offsetX = 0;
                    cropImageView.offsetY = 0;

                    if (drawOperation != null) {
                        // handler.post runs PairDispatchTask kind 8 with the bitmap on that
                        // handler's thread, not on this one.
                        cropImageView.handler.post(new PairDispatchTask(cropImageView, 8, (Bitmap) drawOperation));
                    } else {
                        cropImageView.isLoading = false;
                    }
                } catch (OutOfMemoryError e) {
                    Log.e("CropImageView", "OOM Error: " + e.getMessage());
                    cropImageView.isLoading = false;
                } catch (Exception e) {
                    Log.e("CropImageView", "An unexpected error has occurred: " + e.getMessage());
                    cropImageView.isLoading = false;
                } finally {
                    // The decode stream is closed on every path, including the error paths.
                    ImageFileUtils.closeQuietly(stream);
                }
                return;
            }
            case 5: {
                PendingWork.perform((PendingWork) target);
                return;
            }
            case 1: {
                ((PendingOperation) target).complete();
                return;
            }
            case 6: {
                AndroidComposeView androidComposeView = (AndroidComposeView) target;
                androidComposeView.J0 = false;
                MotionEvent motionEvent = androidComposeView.D0;
                Intrinsics.checkNotNull(motionEvent);
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 10) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                }
                androidComposeView.I(motionEvent);
                return;
            }
            case 9: {
                ((Toolbar) target).p();
                return;
            }
            case 3: {
                ((DeferrableSurface) target).b();
                return;
            }
            case 8: {
                Fragment fragment = (Fragment) target;
                // The Bundle in d is handed to the session's stateStore and then cleared, so a
                // second run would pass null.
                BrowserSession component = fragment.O;
                drawOperation = fragment.d;
                component.stateStore.restore((Bundle) drawOperation);
                fragment.d = null;
                return;
            }
            default: {
                ((CameraDevice) target).close();
            }
        }
    }
}
