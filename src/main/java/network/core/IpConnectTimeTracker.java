/*
 * Learns from successful requests which IP each host connects through and how fast each IP
 * connects, then saves that model periodically. On a background executor, each finished request
 * updates three maps: a host's last successful IP with its streak of consecutive successes, the
 * latest streak per IP, and a smoothed connect time per IP. init must run first, because it sets
 * the limits and schedules the delayed load that fills those maps. At most once per refresh
 * interval, the per-IP times go to the model store and the host records are rewritten into the
 * record table.
 */
package network.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.inner.api.RequestContext;

import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IpConnectTimeTracker implements NetworkMetricsListener {
    /**
     * When earlier IPs failed, each of them is charged the connect time still remaining, and that
     * remainder then drops by this many milliseconds.
     */
    private static final long CONNECT_TIME_INTERVAL = 500;
    /**
     * host -> (最近成功的ip, 连续成功次数)
     */
    public ConcurrentHashMap hostIpCounts;
    /**
     * ip -> 最近记录的连续成功次数
     */
    public ConcurrentHashMap ipCounts;
    /**
     * This is the weight of the previous average in recordConnectTime; the new sample gets one
     * minus it.
     */
    public float smoothingFactor;
    /**
     * Set to 20 in init; a host streak above it can be reset to 1 (see onRequestFinished).
     */
    public int maxSuccessCount;
    /**
     * Minimum gap between saves, set to 180000 ms by init.
     */
    public long refreshIntervalMs;
    public long lastUpdateTime;
    /**
     * Maps each IP to {smoothed connect time, sample count}; updates replace the array instead of
     * changing it.
     */
    public Map<String, int[]> ipStats;
    public IpModelStore modelStore;
    public int unusedCounter;
    public SecureRandom random;


    @Override
    public void onCallback(RequestModel.WrappedRequest WrappedRequestApi) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequestFinished(final RequestContext request) {
        // Only requests that finished without a throwable are measured.
        if (request.throwable() != null) {
            return;
        }
        BackgroundExecutor.instance.execute(new Runnable() {
            @Override
            public void run() {
                long connectT =
                        request.requestFinishedInfo().getMetricsTime().getConnectEndTime() - request.requestFinishedInfo().getMetricsTime().getConnectStartTime();
                // Zero, negative and over-int durations are dropped, since ipStats stores times as
                // int.
                if (connectT > 0 && connectT <= Integer.MAX_VALUE) {
                    // The stored model is loaded later by init; until then there is nothing to update.
                    if (hostIpCounts == null || ipCounts == null || ipStats == null) {
                        return;
                    }
                    String host = request.requestFinishedInfo().getHost();
                    String ip = request.requestFinishedInfo().getMetrics().getSuccessIp();
                    // The first success seen for a host starts its streak at 1 for that IP.
                    if (!hostIpCounts.containsKey(host)) {
                        hostIpCounts.put(host, new AbstractMap.SimpleEntry(ip,
                                Integer.valueOf(1)));
                        ipCounts.put(ip, 1);
                    } else {
                        // The same IP as last time extends the streak; a different IP restarts it.
                        // For example, a host stored as (A, 4) becomes (A, 5) after a success on
                        // A, or (B, 1) after a success on B.
                        int currentHostCount =
                                ((AbstractMap.SimpleEntry) hostIpCounts.get(host)).getKey().equals(ip) ?
                                        Math.min(((Integer) ((AbstractMap.SimpleEntry) hostIpCounts.get(host)).getValue()) + 1, Integer.MAX_VALUE) : 1;
                        // ipCounts is shared by all hosts, so another host may have left this IP
                        // at 1; with a limit of 20, a streak of 21 is then stored as 1.
                        if (currentHostCount > maxSuccessCount && ipCounts.get(ip) != null && (Integer) ipCounts.get(ip) == 1) {
                            currentHostCount = 1;
                        }
                        hostIpCounts.put(host, new AbstractMap.SimpleEntry(ip,
                                Integer.valueOf(currentHostCount)));
                        // Only the latest count written for an IP is kept, whichever host wrote
                        // it.
                        ipCounts.put(ip, currentHostCount);

                    }
                    String successIp = request.requestFinishedInfo().getMetrics().getSuccessIp();
                    if (!TextUtils.isEmpty(successIp)) {

                        List<String> connectIps = request.requestFinishedInfo().getMetrics().getConnectIps();
                        if (!connectIps.isEmpty()) {
                            long connectTime =
                                    request.requestFinishedInfo().getMetricsTime().getConnectEndTime() - request.requestFinishedInfo().getMetricsTime().getConnectStartTime();
                            // If the first attempted IP was not the winner, part of the time went
                            // to failed attempts.
                            if (!connectIps.get(0).equals(successIp)) {
                                // 成功ip之前尝试过的ip依次记录剩余耗时, 每个ip扣除500ms
                                Iterator iterator = connectIps.iterator();
                                // Example: 2000 ms over [X, S] records 2000 for X and leaves 1500,
                                // the loop stops at S, and S is capped to 500. Over [X, Y, S] with
                                // 700 ms, X gets 700 and the loop then stops at 200, leaving Y
                                // unrecorded.
                                while (iterator.hasNext()) {
                                    String ip_ = (String) iterator.next();
                                    if (ip_.equals(successIp) || connectTime <= CONNECT_TIME_INTERVAL) {
                                        break;
                                    }
                                    recordConnectTime(connectTime, ip_);
                                    connectTime -= CONNECT_TIME_INTERVAL;
                                }
                                if (connectTime > CONNECT_TIME_INTERVAL) {
                                    connectTime = CONNECT_TIME_INTERVAL;
                                }
                            }
                            // The successful IP is always recorded, with the full connect time
                            // when it was tried first.
                            recordConnectTime(connectTime, successIp);
                        }
                    }
                    long currentTime = System.currentTimeMillis();

                    // lastUpdateTime moves before saving, so the next save waits a full interval
                    // even if this one throws.
                    if (currentTime - lastUpdateTime >= refreshIntervalMs) {
                        lastUpdateTime = currentTime;
                        modelStore.save(ipStats);
                        ConcurrentHashMap records = hostIpCounts;
                        if (records != null) {
                            SQLiteDatabase database = IpModelDatabase.getDatabase();
                            if (database != null) {
                                // Changes on this database commit only if setTransactionSuccessful
                                // is reached; any throwable skips it, so endTransaction rolls them
                                // back.
                                try {
                                    database.beginTransaction();
                                    Logger.i("j1", "ipModel record update count:" + records.size());
                                    IpModelDatabase.delete("table_record", null, null);
                                    // Each host becomes one row of domain, ip and streak count.
                                    for (Map.Entry entry : (Set<Map.Entry>) records.entrySet()) {
                                        ContentValues values = new ContentValues();
                                        values.put("domain", (String) entry.getKey());
                                        values.put("ip", (String) ((AbstractMap.SimpleEntry) entry.getValue()).getKey());
                                        values.put("count",
                                                (Integer) ((AbstractMap.SimpleEntry) entry.getValue()).getValue());
                                        IpModelDatabase.insert("table_record", values);
                                    }
                                    database.setTransactionSuccessful();
                                } catch (Throwable e) {
                                    Logger.w("j1", "Transaction will roll back in update iprecord trainData ");
                                } finally {
                                    database.endTransaction();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps an exponentially smoothed connect time and a sample count per IP. The first sample is
     * stored as is with count 1; later ones give old * f + new * (1 - f), truncated to int. For
     * example, with f = 0.8, an old value of 100 and a new one of 200, the result is 120 with
     * count 2. ipStats must already be loaded.
     */
    public void recordConnectTime(long connectTime, String ip) {
        if (!ipStats.containsKey(ip)) {
            ipStats.put(ip,new int[]{(int) connectTime,1});
        } else {
            int[] newData = new int[2];
            newData[0] = (int) ((ipStats.get(ip)[0]*smoothingFactor)+(connectTime*(1-smoothingFactor)));
            newData[1] = ipStats.get(ip)[1]+1;
            ipStats.put(ip,newData);

        }
    }

    @Override
    public void init() {
        // The save timer starts here, so the first save comes at least one interval after init.
        lastUpdateTime = System.currentTimeMillis();
        refreshIntervalMs = 3 * 60 * 1000;
        maxSuccessCount = 20;
        // The stored state is read later on the background executor, not on the caller's thread.
        BackgroundExecutor.instance.executeDelayed(new Runnable() {
            @Override
            public void run() {
                ipStats = modelStore.load();
                ConcurrentHashMap<String, AbstractMap.SimpleEntry<String, Integer>> modelEntries = modelStore.modelEntries;
                // Host records come from the store's own map when it has any; only an absent or
                // empty map falls back to the record table.
                if (modelEntries == null || modelEntries.isEmpty()) {
                    // 内存中无记录时从数据库读取
                    Cursor cursor = null;
                    try {
                        cursor = IpModelDatabase.query("table_record", null, null, null, null, null);
                        int domainIndex = cursor.getColumnIndex("domain");
                        int ipIndex = cursor.getColumnIndex("ip");
                        int countIndex = cursor.getColumnIndex("count");
                        Logger.i("j1", "size " + cursor.getCount());
                        while (cursor.moveToNext()) {
                            String domain = cursor.getString(domainIndex);
                            String ip = cursor.getString(ipIndex);
                            int count = cursor.getInt(countIndex);
                            modelEntries.put(domain, new AbstractMap.SimpleEntry<>(ip, Integer.valueOf(count)));
                        }
                    } catch (Throwable e) {
                        Logger.e("j1", "meet exception when getting init model train data");
                    } finally {
                        IoUtils.close(cursor);
                    }
                }
                // This shares the store's map object, so later streak updates are also visible
                // through modelStore.modelEntries.
                hostIpCounts = modelEntries;
                ConcurrentHashMap<String, Integer> ipCountMap = modelStore.ipCounts;
                // When the store has no per-IP counts, they are rebuilt from the host records; two
                // hosts on one IP leave whichever was iterated last.
                if (ipCountMap.isEmpty()) {
                    for (Map.Entry<String, AbstractMap.SimpleEntry<String, Integer>> entry : modelStore.modelEntries.entrySet()) {
                        AbstractMap.SimpleEntry<String, Integer> value = entry.getValue();
                        ipCountMap.put(value.getKey(), value.getValue());
                    }
                }
                // This is assigned last, so the null guard in onRequestFinished lets events
                // through only once all three maps are set here.
                ipCounts = ipCountMap;
            }
        });

    }


    @Override
    public void onStop() {

    }
}
