/*
 * Bundles many unrelated interface implementations behind one untyped delegate field. Each
 * constructor stores a differently typed object there, and each method casts it to the type that
 * method needs, so a method only works on an instance built for it and fails otherwise.
 * Time-and-sign methods forward to a W_2, the WebView methods to a provider factory, and the
 * descriptor visitor methods build Kotlin reflection objects owned by a container. The remaining
 * methods handle a failed camera session, pager position, JPEG trimming, descriptor lookup and
 * completing a task.
 */
package app.bridge;

import android.os.Build;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.compose.foundation.pager.PagerState;

import e0.V_2;
import e0.W_2;
import e0.k_2;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.KMutableProperty1Impl;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.proxy.ProxyFactory;

import w7.A_2;
import w7.B_2;
import w7.z_2;

public class CompatDelegate implements Z2.j_2, V_2, t7.h_2, oa.b_2, K.c_2 {
    /**
     * Set by a constructor and reassigned by no method here; its runtime type decides which
     * methods can be called without a cast failure.
     */
    public Object delegate;

    public CompatDelegate() {
    }

    /**
     * Value 2 gives a 25-entry LruCache, 3 the LargeJpegImageQuirk read by getTrimmedJpegLength, 4
     * a new P5.b_2 used by signalClose, and any other value the SmallDisplaySizeQuirk.
     */
    public CompatDelegate(int value) {
        switch (value) {
            case 2:
                this.delegate = new LruCache<>(25);
                return;
            case 3:
                this.delegate = (LargeJpegImageQuirk) androidx.camera.core.internal.compat.quirk.DeviceQuirks.get(LargeJpegImageQuirk.class);
                return;
            case 4:
                this.delegate = new P5.b_2<>();
                return;
            default:
                this.delegate = (SmallDisplaySizeQuirk) androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    /**
     * The parent is ignored and only the view is stored.
     */
    public CompatDelegate(ViewGroup parent, View view) {
        this.delegate = view;
    }

    public CompatDelegate(Object patternPart) {
        this.delegate = patternPart;
    }

    /**
     * The container must be non-null because every reflection object built by the visitor methods
     * uses it as its owner.
     */
    public CompatDelegate(KDeclarationContainerImpl container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "container");
        this.delegate = container;
    }

    /**
     * The getClass call still fails on a null delegate, and the cast fails on a delegate that is
     * not a W_2; otherwise the result is always false.
     */
    @Override
    public boolean a() {
        ((W_2) this.delegate).getClass();
        return false;
    }

    /**
     * Methods b, e, s and u pass their arguments unchanged to the W_2 delegate and return its
     * result.
     */
    @Override
    public long b(k_2 sign, k_2 sign2, k_2 sign3) {
        return ((W_2) this.delegate).b(sign, sign2, sign3);
    }

    /**
     * This visitor returns null for this descriptor kind, as it also does in d, h, k, m, n, o and
     * p.
     */
    @Override
    public Object c(w7.d_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object d(w7.h_2 descriptor, Object data) {
        return null;
    }

    @Override
    public k_2 e(long time, k_2 sign, k_2 sign2, k_2 sign3) {
        return ((W_2) this.delegate).e(time, sign, sign2, sign3);
    }

    /**
     * Methods f, j and t all route their descriptors through i, so each of them yields a
     * KFunctionImpl.
     */
    @Override
    public Object f(A_2 descriptor, Object data) {
        return this.i(descriptor, data);
    }

    /**
     * The three WebView methods require the delegate to be a
     * WebViewProviderFactoryBoundaryInterface.
     */
    @Override
    public String[] g() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    /**
     * The raw statics object is passed through ProxyFactory.createProxy with
     * StaticsBoundaryInterface as the target type; the compat converter below is handled the same
     * way.
     */
    @Override
    public StaticsBoundaryInterface getStatics() {
        return ProxyFactory.createProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return ProxyFactory.createProxy(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    @Override
    public Object h(w7.v_2 descriptor, Object data) {
        return null;
    }

    /**
     * Data must be a Unit: any other type fails the cast and null fails the check. The delegate
     * container becomes the function's owner.
     */
    @Override
    public Object i(kotlin.reflect.jvm.internal.impl.descriptors.e_2 descriptor, Object data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((kotlin.Unit) data, "data");
        return new KFunctionImpl((KDeclarationContainerImpl) this.delegate, descriptor);
    }

    /**
     * Calls b on the failed session, then on each session the repository lists ahead of it,
     * stopping at that session, so later sessions are untouched; if the session is not listed,
     * every listed one gets b. Finally it is removed from repository.e while holding repository.b.
     */
    @Override
    public void i0(Throwable error) {
        androidx.camera.camera2.internal.q_2 session = (androidx.camera.camera2.internal.q_2) this.delegate;
        session.b();
        androidx.camera.camera2.internal.l repository = session.b;
        for (androidx.camera.camera2.internal.o_2 other : (ArrayList<androidx.camera.camera2.internal.o_2>) repository.b()) {
            if (other == session) {
                break;
            }
            other.b();
        }
        synchronized (repository.b) {
            repository.e.remove(session);
            return;
        }
    }

    @Override
    public Object j(B_2 descriptor, Object data) {
        return this.i(descriptor, data);
    }

    @Override
    public Object k(kotlin.reflect.jvm.internal.impl.descriptors.impl.c_2 descriptor, Object data) {
        return null;
    }

    /**
     * The result is discarded; the Void cast only rejects a non-null value of another type.
     */
    @Override
    public void l0(Object object) {
        object = (Void) object;
    }

    @Override
    public Object m(AbstractTypeAliasDescriptor descriptor, Object data) {
        return null;
    }

    @Override
    public Object n(kotlin.reflect.jvm.internal.impl.descriptors.impl.d_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object o(w7.x_2 descriptor, Object data) {
        return null;
    }

    @Override
    public Object p(kotlin.reflect.jvm.internal.impl.descriptors.impl.g_2 descriptor, Object data) {
        return null;
    }

    /**
     * Descriptor.f picks the mutable family. For example, f true with exactly one of t and u set
     * gives n = 1 and a KMutableProperty1Impl, while f false with neither set gives n = 0 and an
     * e_2. The Unit cast rejects other data types before the null checks run.
     */
    @Override
    public Object r(z_2 descriptor, Object data) {
        data = (kotlin.Unit) data;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // Number of accessors present (getter and setter) selects the property implementation.
        int n = (descriptor.t != null ? 1 : 0) + (descriptor.u != null ? 1 : 0);
        boolean condition = descriptor.f;
        KDeclarationContainerImpl instance = (KDeclarationContainerImpl) this.delegate;
        if (condition) {
            if (n == 0) {
                return new kotlin.reflect.jvm.internal.c_2<>(instance, descriptor);
            }
            if (n == 1) {
                return new KMutableProperty1Impl<>(instance, descriptor);
            }
            if (n == 2) {
                return new kotlin.reflect.jvm.internal.d_2<>(instance, descriptor);
            }
        } else {
            if (n == 0) {
                return new kotlin.reflect.jvm.internal.e_2<>(instance, descriptor);
            }
            if (n == 1) {
                return new KProperty1Impl<>(instance, descriptor);
            }
            if (n == 2) {
                return new kotlin.reflect.jvm.internal.f_2<>(instance, descriptor);
            }
        }
        throw new KotlinReflectionInternalError("Unsupported property: " + descriptor);
    }

    @Override
    public k_2 s(long time, k_2 sign, k_2 sign2, k_2 sign3) {
        return ((W_2) this.delegate).s(time, sign, sign2, sign3);
    }

    @Override
    public Object t(w7.i_2 descriptor, Object data) {
        return this.i(descriptor, data);
    }

    @Override
    public k_2 u(k_2 sign, k_2 sign2, k_2 sign3) {
        return ((W_2) this.delegate).u(sign, sign2, sign3);
    }

    /**
     * Returns the index of the last element in the pager's l().k() list; CollectionsKt.last throws
     * when that list is empty.
     */
    public int getCurrentPageIndex() {
        return kotlin.collections.CollectionsKt.last(((PagerState) this.delegate).l().k()).getIndex();
    }

    /**
     * Without the quirk, the full length is returned untouched; with it, trailing bytes after the
     * JPEG end-of-image marker are cut off.
     */
    public int getTrimmedJpegLength(byte[] bytes) {
        boolean condition = false;
        if ((LargeJpegImageQuirk) this.delegate != null) {
            // Because && binds tighter than ||, this reads as (Samsung brand and listed model) or
            // LargeJpegImageQuirk.b() or more than 10,000,000 bytes.
            condition = "Samsung".equalsIgnoreCase(Build.BRAND)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US))
                    || LargeJpegImageQuirk.b()
                    || bytes.length > 10000000;
        }
        if (!condition) {
            return bytes.length;
        }
        // Walks JPEG marker segments starting just past the two-byte start-of-image marker, and it
        // stops as soon as a byte at a segment start is not 0xFF; the loop bound keeps the two
        // length bytes readable.
        int n = 2;
        while (n + 4 <= bytes.length) {
            if (bytes[n] != -1) {
                break;
            }
            int n4 = n + 2;
            // The big-endian segment length covers its own two bytes, so a marker at offset 2 with
            // length 16 places the next marker at 2 + 2 + 16 = 20.
            int segmentLength = bytes[n + 3] & 255 | (bytes[n4] & 255) << 8;
            if (bytes[n] == -1 && bytes[n + 1] == -38) {
                // After the start-of-scan marker, look for the end-of-image marker (0xFF 0xD9).
                while (true) {
                    int n3 = n4 + 2;
                    if (n3 > bytes.length) {
                        return bytes.length;
                    }
                    if (bytes[n4] == -1 && bytes[n4 + 1] == -39) {
                        // The returned length includes both end-of-image bytes; if none is found
                        // before the end, the full length is returned.
                        return n3;
                    }
                    n4++;
                }
            }
            n = segmentLength + 2 + n;
        }
        return bytes.length;
    }

    /**
     * The delegate must be a ViewBridge; a null delegate raises Kotlin's uninitialized-property
     * error naming "resolver".
     */
    public t7.b_2 resolveDescriptor(J7.g_2 key) {
        Object resolver = this.delegate;
        if (resolver != null) {
            return ((ViewBridge) resolver).findClass(key);
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resolver");
        throw null;
    }

    /**
     * Completes the task at most once: under its lock, the first call sets completed, wakes
     * threads waiting on that lock and notifies listeners, and later calls do nothing.
     */
    public void signalClose() {
        P5.b_2 task = (P5.b_2) this.delegate;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.lock.notifyAll();
                task.notifyListeners();
            }
            return;
        }
    }
}
