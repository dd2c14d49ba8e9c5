/*
 * Makes sure a request carries a User-Agent header, stamps a network-out time header when all-link
 * delay analysis is enabled, runs the request through the call's executor, and records a
 * network-in time afterwards. It only accepts a CallHelper.CallChain, whose call supplies the
 * event listener and executor. Whenever a header changes, the request is rebuilt into a new
 * RequestWrapper, so later steps and the executor see the updated request.
 */
package network.core;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class LinkDelayInterceptor extends Interceptor {

    /**
     * cache the {@link CallHelper.CallCallback} object.
     */
    public CallHelper.CallCallback listener;

    @Override
    public Response<ResponseBody> intercept(Interceptor.Chain chain) throws IOException {
        // Other chain types are rejected before anything runs, because the call, listener and
        // executor are read from CallChain fields.
        if (!(chain instanceof CallHelper.CallChain)) {
            throw new ClassCastException("the classType has error!,please use SafeApi.SafeChain");
        }

        CallHelper.CallChain callChain = (CallHelper.CallChain) chain;
        CallEventListener eventListener = callChain.call.eventListener;
        CallHelper.RequestWrapper requestWrapper = callChain.request();
        // Header names are matched after StringUtils.toLowerCase, so "User-Agent" and "USER-AGENT"
        // both count as present, and null keys are skipped.
        boolean containKey = false;
        for (String key : requestWrapper.request.getHeaders().keySet()) {
            if (key != null) {
                if (StringUtils.toLowerCase(key).equals("user-agent")) {
                    containKey = true;
                    break;
                }
            }
        }
        // The header is added only when none was found, so a caller-supplied User-Agent is kept
        // unchanged.
        if (!containKey) {
            Request request = requestWrapper.request.newBuilder()
                    .addHeader("User-Agent", UserAgentHelper.getUserAgent(ContextHolder.getAppContext()))
                    .build();
            requestWrapper = new CallHelper.RequestWrapper(request);
        }
        if (!AllLinkAnalysis.getInstance().enabled) {
            Logger.v("AllLinkDelayAnalysisHelper", "isEnableAllLinkDelayAnalysis false");
        } else {
            // replace the network-out header with the time the request leaves the network kit
            Request request = requestWrapper.request;
            Logger.v("AllLinkDelayAnalysisHelper",
                    "[traceRequestNetworkKitOutEvent]before update:" + Headers.of(request.getHeaders()).toString());
            Map<String, List<String>> headers = request.getHeaders();
            // Removing before adding leaves exactly one network-out header, whose value is built
            // from the current headers and the current time.
            Request updatedRequest = request.newBuilder().removeHeader("network-out")
                    .addHeader("network-out",
                            AllLinkAnalysis.buildHeaderValue(headers, "network-out", AllLinkAnalysis.currentTime()))
                    .build();
            Logger.v("AllLinkDelayAnalysisHelper",
                    "[traceRequestNetworkKitOutEvent]after update:" + Headers.of(updatedRequest.getHeaders()).toString());
            requestWrapper = new CallHelper.RequestWrapper(updatedRequest);
        }
        // Only the executor call is bracketed; if execute throws, callExecuteEnd and the
        // network-in trace are skipped and the exception propagates.
        eventListener.callExecuteStart();
        CallHelper.ResponseWrapper responseWrapper =
            callChain.call.executor.execute(requestWrapper, this.listener);
        eventListener.callExecuteEnd();
        // The enabled flag is read again rather than reused, so its value after execution decides
        // whether the network-in time is traced.
        if (!AllLinkAnalysis.getInstance().enabled) {
            Logger.v("AllLinkDelayAnalysisHelper", "isEnableAllLinkDelayAnalysis false");
        } else {
            eventListener.traceNetworkInEvent(AllLinkAnalysis.currentTime());
        }
        return responseWrapper;
    }
}
