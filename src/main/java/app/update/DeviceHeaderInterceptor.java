/*
 * OkHttp interceptor that copies each request and sets three headers on the copy. It then sends
 * the copy down the chain and returns the chain's response.
 */
package app.update;

import android.content.pm.PackageInfo;

import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.utils.InfoUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds device and app version headers to every outgoing request. */
public final class DeviceHeaderInterceptor implements Interceptor {
    public DeviceHeaderInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request.Builder requestBuilder = chain.request().newBuilder();
            InfoUtils infoUtils = InfoUtils.INSTANCE;
            // header() replaces any value of the same name already on the request rather than
            // adding a second one.
            requestBuilder.header("x-deviceid", infoUtils.getUUIDOrEmpty());
            // Looks up the app's own package with no flags; a failure throws a checked
            // NameNotFoundException, which the catch below rethrows.
            PackageInfo pkgInfo = AppGlobals.getApplicationContext().getPackageManager().getPackageInfo(AppGlobals.getApplicationContext().getPackageName(), 0);
            String versionName = pkgInfo.versionName;
            requestBuilder.header("x-app-version", versionName);
            requestBuilder.header("x-udid", infoUtils.getUdid());
            return chain.proceed(requestBuilder.build());
        } catch (Throwable thrown) {
            // Rethrows unchanged, including checked exceptions this override does not declare, so
            // callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
