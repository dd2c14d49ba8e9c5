/*
 * Wraps the rest of the chain with network-diagnosis bookkeeping, marking start and end on the
 * call's event listener and submitting the chain to NetDiagManager after the request. Requests
 * whose options set core_inner_connect_empty_body skip the diagnosis handler and result reporting.
 */
package network.core;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

public final class NetDiagInterceptor extends Interceptor {

    @Override
    public Response<ResponseBody> intercept(Interceptor.Chain chain) throws IOException {
        CallHelper.RequestWrapper originalRequest = (CallHelper.RequestWrapper) chain.request();
        CallEventListener eventListener = ((CallHelper.CallChain) chain).call.eventListener;
        eventListener.netDiagStart();
        Response<ResponseBody> proceed;
        if (originalRequest.getOptions().getBoolean("core_inner_connect_empty_body")) {
            proceed = chain.proceed(chain.request());
        } else {
            // The singleton is cast to reach its initialized flag and handler; when it is
            // uninitialized, only a warning is logged and the request still proceeds.
            NetDiagManagerImpl manager = (NetDiagManagerImpl) NetDiagManager.getInstance();
            if (!manager.initialized.get()) {
                Logger.w("NetDiagManagerImpl", "start has error! pls check init is ok?");
            } else {
                manager.diagHandler.start();
            }
            try {
                proceed = chain.proceed(chain.request());
            } catch (Throwable th) {
                NetDiagManager.getInstance().reportRequestResult(false);
                NetDiagManager.getInstance().submitTask(chain);
                throw th;
            }
            NetDiagManager.getInstance().reportRequestResult(true);
        }
        NetDiagManager.getInstance().submitTask(chain);
        eventListener.netDiagEnd();
        return proceed;
    }
}
