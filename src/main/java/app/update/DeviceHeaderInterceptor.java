package app.update;

import android.content.pm.PackageInfo;

import com.talvono.browser.oversea.base.AppContextProvider;
import com.talvono.browser.oversea.base.utils.InfoUtils;

import nb.j_2;

import okhttp3.Request;
import okhttp3.Response;

import sb.f_2;

/** Adds device and app version headers to every outgoing request. */
public final class DeviceHeaderInterceptor implements j_2 {
    public DeviceHeaderInterceptor() {
    }

    @Override
    public Response a(f_2 chain) {
        try {
            Request.Builder requestBuilder = chain.e.b();
            InfoUtils infoUtils = InfoUtils.INSTANCE;
            requestBuilder.d("x-deviceid", infoUtils.getUUIDOrEmpty());
            // getPackageInfo can throw the checked NameNotFoundException; the catch below passes
            // it up unchanged instead of wrapping it.
            PackageInfo pkgInfo = AppContextProvider.getContext().getPackageManager().getPackageInfo(AppContextProvider.getContext().getPackageName(), 0);
            String versionName = pkgInfo.versionName;
            requestBuilder.d("x-app-version", versionName);
            requestBuilder.d("x-udid", infoUtils.getUdid());
            return chain.b(requestBuilder.b());
        } catch (Throwable thrown) {
            // Rethrows the original throwable as is, so the chain sees the real exception type,
            // checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
