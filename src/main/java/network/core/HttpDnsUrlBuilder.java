/*
 * Builds the HTTP DNS batch-resolve URL prefix from an endpoint string resource and an account id,
 * and caches the prefix once both are present. The account id comes from the settings or, failing
 * that, from manifest meta-data. The constructor builds the prefix right away and passes it to a
 * DnsCache.
 */
package network.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;

public final class HttpDnsUrlBuilder {
    public String cachedUrl;
    public final HttpDnsSettings settings = new HttpDnsSettings();
    public final DnsCache urlHolder;

    public HttpDnsUrlBuilder() {
        urlHolder = new DnsCache(buildBatchUrl());
    }

    /**
     * Returns the cached prefix only when it is non-empty. An empty result does not count as
     * cached, so later calls repeat the lookups.
     */
    public final String buildBatchUrl() {
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }
        // endpoint comes from a string resource, loaded once
        if (TextUtils.isEmpty(settings.endPoint)) {
            settings.endPoint = ContextHolder.getResourceContext().getString(2131952530);
        }
        String url = settings.endPoint;
        String accountId;
        if (TextUtils.isEmpty(settings.accountId)) {
            // account id is read from the application's manifest meta-data
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = ContextHolder.getAppContext().getPackageManager()
                        .getApplicationInfo(ContextHolder.getAppContext().getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w("HttpDnsHelper", "NameNotFoundException: ", e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Logger.w("HttpDnsHelper", "appInfo == null ");
                // Without package info the settings keep no account id, so the next call tries the
                // manifest again.
                accountId = "";
            } else {
                Object value = applicationInfo.metaData == null
                        ? null : applicationInfo.metaData.get("httpdns_accountId");
                if (value != null) {
                    settings.accountId = value.toString();
                    Logger.v("HttpDnsHelper", "get accountId form metaData\uff1a" + settings.accountId);
                    accountId = settings.accountId;
                } else {
                    accountId = "";
                }
            }
        } else {
            accountId = settings.accountId;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(accountId)) {
            // For example, endpoint E and account 123 give E/v1/123/batch-resolve?domains=, which
            // ends ready for a domain list.
            cachedUrl = url + "/v1/" + accountId + "/batch-resolve?domains=";
        } else {
            // A missing endpoint or account id yields an empty string, which the early return
            // skips on the next call.
            cachedUrl = "";
        }
        return cachedUrl;
    }
}
