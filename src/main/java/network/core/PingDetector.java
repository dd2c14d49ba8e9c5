/*
 * Checks that the device can reach its network gateway by running the system ping command against
 * the gateway address and reporting result codes to a listener. Only a network type of 1 leads to
 * a ping; any other type returns the event unchanged. The gateway address is checked first and
 * rejected if it is not valid IPv4 or IPv6, or if it equals one of three resource strings. The
 * ping runs as a task on the shared executor and is waited on for at most 6000 ms. The parsed
 * round-trip delay then decides whether the event is marked successful.
 */
package network.core;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ping detect
 */
public final class PingDetector extends DetectTask {
    // count of ping network
    public int count;

    // Time-out period for ping
    public int timeout;

    /**
     * detect
     *
     * @param listener listener
     * @return DetectEvent
     */
    @Override
    public DetectEvent detect(DetectListener listener) {
        listener.init(0);
        // Only network type 1 looks up a Wi-Fi gateway and pings it; every other value falls to
        // the default branch and returns the event untouched.
        switch (NetworkUtil.netWork(ContextHolder.getResourceContext())) {
            case 1:
                String gatewayIp = NetworkUtil.getWifiGatewayIp(ContextHolder.getResourceContext());
                // A gateway that parses as neither IPv4 nor IPv6 cannot be pinged, so code
                // 10030003 is reported and detection stops.
                if (!CheckParamUtils.isIpV4(gatewayIp) && !CheckParamUtils.isIpV6(gatewayIp)) {
                    listener.detect(10030003);
                    return (DetectEvent) event;
                } else if (gatewayIp.equals(ContextHolder.getResourceContext().getString(2131952878))
                        || gatewayIp.equals(ContextHolder.getResourceContext().getString(2131952879))
                        || gatewayIp.equals(ContextHolder.getResourceContext().getString(2131952880))) {
                    // A gateway equal to any of the three resource strings is reported as 10030004
                    // and never pinged.
                    listener.detect(10030004);
                    return (DetectEvent) event;
                } else {
                    // The ping runs on the executor field, cast to ExecutorService, so this thread
                    // can bound its wait with a timeout below.
                    Future<PingResult> future = ((ExecutorService) executor).submit(new Callable<PingResult>() {
                        // runs the system ping against the gateway and collects its output
                        @Override
                        public PingResult call() {
                            PingResult result = new PingResult();
                            result.output = new StringBuffer();
                            // The count and timeout fields become the -c and -w arguments, so both
                            // must be set before detect is called.
                            ProcessBuilder builder = new ProcessBuilder("ping", "-c", String.valueOf(count), "-w",
                                    String.valueOf(timeout), gatewayIp);
                            // Merging stderr into stdout lets a single reader drain everything the
                            // process prints, error text included.
                            builder.redirectErrorStream(true);
                            Process process = null;
                            InputStream inputStream = null;
                            InputStreamReader inputStreamReader = null;
                            BufferedReader bufferedReader = null;
                            try {
                                process = builder.start();
                                inputStream = process.getInputStream();
                                inputStreamReader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
                                bufferedReader = new BufferedReader(inputStreamReader);
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    if (result.output != null) {
                                        result.output.append(line).append("\n");
                                    }
                                    // Each line is also handed to PingOutputParser, which may fill
                                    // fields of result such as the delay used after the wait.
                                    PingOutputParser.parseLine(line, result);
                                }
                                // Only exit status 0 counts as success; on any other status the
                                // delay is cleared so a partly parsed value is not used.
                                if (process.waitFor() == 0) {
                                    Logger.v("PingNet", "exec cmd success.");
                                    if (result.output != null) {
                                        result.output.append("exec cmd success.").append("\n");
                                    }
                                    result.success = true;
                                } else {
                                    Logger.v("PingNet", "exec cmd fail.");
                                    if (result.output != null) {
                                        result.output.append("exec cmd fail.").append("\n");
                                    }
                                    result.delay = null;
                                    result.success = false;
                                }
                                if (result.output != null) {
                                    result.output.append("exec finished.").append("\n");
                                }
                            } catch (IOException e) {
                                Logger.w("PingNet", "the ping has ioException:" + e.getClass().getSimpleName());
                            } catch (InterruptedException e) {
                                Logger.w("PingNet",
                                        "the ping has interruptedException:" + e.getClass().getSimpleName());
                            } finally {
                                // The process is destroyed and the streams closed on every path,
                                // including the exception paths.
                                if (process != null) {
                                    process.destroy();
                                }
                                IoUtils.closeSecure(inputStream);
                                IoUtils.closeSecure(inputStreamReader);
                                IoUtils.closeSecure(bufferedReader);
                            }
                            return result;
                        }
                    });
                    PingResult pingResult = null;
                    try {
                        // The wait is capped at 6000 ms; a timeout, an interruption or a failed
                        // task leaves pingResult null.
                        pingResult = future.get(6000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        Logger.w("PingDetectQuery", "the ping wait failed:" + e.getClass().getSimpleName());
                    } finally {
                        // Cancelling with interrupt stops a ping that is still running after a
                        // timeout and has no effect on a finished task.
                        future.cancel(true);
                    }
                    if (pingResult == null || !pingResult.success) {
                        Logger.v("PingDetectQuery", "the ping is failed,and exit detect this time");
                        // A missing or unsuccessful result is reported as 10030000, and the event
                        // keeps its default state.
                        listener.detect(10030000);
                    } else {
                        // Code 204 is reported for a successful ping, before the delay is checked.
                        listener.detect(204);
                        if (pingResult.delay != null) {
                            // For example, a delay of "12.6 ms" becomes "12.6 " after the "ms" is
                            // removed, then 12.6 after trimming and parsing.
                            float delay = Float.parseFloat(pingResult.delay.replace("ms", "").trim());
                            // Adding 0.5 before truncating rounds to the nearest whole number, so
                            // 12.6 becomes 13. A result above the timeout field reports 10030005;
                            // otherwise the event is marked successful. With no parsed delay,
                            // neither of these happens.
                            if (Long.valueOf((long) (delay + 0.5f)) > this.timeout) {
                                listener.detect(10030005);
                            } else {
                                ((DetectEvent) event).success = true;
                            }
                        }
                    }
                }
                break;
            default:
                return (DetectEvent) event;
        }
        return (DetectEvent) event;
    }
}
