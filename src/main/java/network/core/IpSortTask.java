/*
 * Reports whether a sorted IP list changed order relative to the original list, using connect
 * times held by the owning tracker. The constructor captures the two lists and flags, and run
 * compares them position by position. It stops at the first position where the stored connect
 * times differ or the addresses differ. When any compared address differs, it sends a stats record
 * with the sorted order and an encoded time difference through StatsReporter.
 */
package network.core;

import stats.StatsReporter;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * IpSort Task 
 */
public final class IpSortTask implements Runnable {
    public final boolean forceSort;

    public final boolean skipSort;

    public final IpConnectTimeTracker owner;

    public final List ipList;

    public final LinkedList sortedIps;

    public IpSortTask(
            IpConnectTimeTracker owner,
            boolean sort,
            boolean skipSort,
            List ipList,
            LinkedList sortedIps) {
        this.owner = owner;
        this.forceSort = sort;
        this.skipSort = skipSort;
        this.ipList = ipList;
        this.sortedIps = sortedIps;
    }

    @Override
    public void run() {
        boolean diffIps = false;

        // Either flag ends the task before any comparison or report.
        if (forceSort || skipSort) {
            return;
        }

        if (owner.ipStats == null || ipList.size() <= 0) {
            return;
        }
        int diffConnectTime = 0;
        for (int i = 0; i < ipList.size(); i++) {
            String sortedIpStr = ((InetAddress) sortedIps.get(i)).getHostAddress();
            String oldIpStr = ((InetAddress) ipList.get(i)).getHostAddress();
            if (!diffIps && oldIpStr != null && !oldIpStr.equals(sortedIpStr)) {
                diffIps = true;
            }
            // Uses the first entry of each address's stats array as its connect time.
            diffConnectTime =
                    owner.ipStats.get(oldIpStr)[0] - owner.ipStats.get(sortedIpStr)[0];
            if (diffConnectTime != 0) {
                // Encodes the index in the thousands, e.g. index 1 with times 300 and 120 gives 1
                // * 1000 + 180 = 1180.
                diffConnectTime = i * 1000 + diffConnectTime;
                break;
            }

            if (oldIpStr == null || oldIpStr.equals(sortedIpStr)) {
                continue;
            } else {
                break;
            }
        }

        if (diffIps) {
            Map<String, String> metrics = new HashMap<String, String>();
            metrics.put("model_type", "ipsort.model");
            StringBuffer sb = new StringBuffer();
            for (Object ia : sortedIps) {
                sb.append(((InetAddress) ia).getHostAddress());
                sb.append(";");
            }
            // Drops the trailing separator, e.g. "a;b;" becomes "a;b".
            metrics.put("sorted_ip", sb.substring(0, sb.length() - 1));
            metrics.put("dif_connect_time", String.valueOf(diffConnectTime));
            StatsReporter.report(metrics);
        }
    }
}
