/*
 * Records the connect time of each request that opened a new connection, both in memory and in a
 * database, and keeps a running average per time slot for a connect-time predictor. initPredictor
 * loads three model files on BackgroundExecutor, sets predictorReady, restores the 24-entry slot
 * arrays from table_timezone and reads thresholds from remote config. Once ready, onCreate
 * captures the network type and sets initialized. After that, onRequestStart captures both clocks
 * and queues saveNetworkCache, which filters the sample and, under predictor.lock, updates memory
 * and rewrites the tables in one transaction. onRequestStart also counts consecutive failures of
 * requests with 2 s or 4 s connect timeouts and sets lockedUntil.
 */
package network.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import app.network.model.WrappedRequest;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.EmuiUtil;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.network.conf.api.ConfigAPI;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.inner.api.RequestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public final class ConnectTimeoutModel implements NetworkMetricsListener {
    private static final String TAG = "ConnectTimeoutModel";

    /**
     * Holds the models, thresholds, sample map and time-slot arrays; its lock guards every
     * in-memory update and database access in this class.
     */
    public ConnectTimePredictor predictor;
    /**
     * Set only by the background task in initPredictor, and true only when all three model files
     * were read.
     */
    public boolean predictorReady;
    /**
     * Stays false until onCreate runs with the predictor ready; until then onRequestStart only
     * logs and saves nothing.
     */
    public boolean initialized;
    /**
     * Network type at onCreate, stored as callStartNetworkType in each saved record.
     */
    public int networkType;
    /**
     * Read together with requestStartWallTime so that elapsed-realtime metric timestamps can be
     * converted to wall-clock time.
     */
    public long requestStartElapsed;
    public long requestStartWallTime;
    /**
     * Failures in a row among requests with a 2000 or 4000 ms connect timeout; reset by a success
     * or on reaching 3.
     */
    public int consecutiveFailures;
    /**
     * Elapsed-realtime instant 30 s after the third consecutive failure.
     */
    public long lockedUntil;

    @Override // network.core.NetworkMetricsListener
    public final void onCreate(WrappedRequest wrappedRequest) {
        if (this.predictorReady) {
            this.initialized = true;
            this.networkType = NetworkUtil.netWork(ContextHolder.getAppContext());
        }
    }

    @Override // network.core.NetworkMetricsListener
    public final void onRequestStart(final RequestContext requestContext) {
        int connectTimeout = requestContext.getConnectTimeout();
        // Requests with any other connect timeout leave the failure count unchanged.
        if (connectTimeout == 2000 || connectTimeout == 4000) {
            if (requestContext.throwable() != null) {
                this.consecutiveFailures++;
                // Example: three failing 2000 ms requests in a row set lockedUntil to now + 30000
                // and restart the count at 0; a success in between resets it to 0 instead.
                if (this.consecutiveFailures >= 3) {
                    Logger.i(ConnectTimeoutModel.TAG, "failed many tims, model will locked for 30s");
                    this.lockedUntil = SystemClock.elapsedRealtime() + 30000;
                    this.consecutiveFailures = 0;
                }
            } else {
                this.consecutiveFailures = 0;
            }
        }
        if (!this.initialized) {
            Logger.i(ConnectTimeoutModel.TAG, "predictor has not finish init when requestStart");
        } else if (this.predictorReady) {
            // Both clocks are read back to back, so their offset maps metric timestamps to
            // wall-clock time.
            this.requestStartElapsed = SystemClock.elapsedRealtime();
            this.requestStartWallTime = System.currentTimeMillis();
            // Reading metrics and writing to the database happen on the background executor, not
            // on the caller's thread.
            BackgroundExecutor.instance.execute(new Runnable() {
                @Override
                public void run() {
                    ConnectTimeoutModel.this.saveNetworkCache(requestContext);
                }
            });
        }
    }

    /**
     * Builds a NetworkStatusRecord from the request's real-time metrics and current signal state,
     * and stores it only if it passes the checks below.
     */
    private void saveNetworkCache(RequestContext requestContext) {
        Logger.i(TAG, "saveNetworkCache");
        RequestMetrics metrics = (RequestMetrics) requestContext.requestFinishedInfo().getMetrics();
        RequestFinishedInfo.MetricsTime metricsRealTime = requestContext.requestFinishedInfo().getMetricsRealTime();
        long connectEndTime = metricsRealTime.getConnectEndTime();
        long connectStartTime = metricsRealTime.getConnectStartTime();
        // A zero start or end gives connectTime 0, which the checks below treat as a reused
        // connection and discard.
        long connectTime = (connectStartTime == 0 || connectEndTime == 0) ? 0 : connectEndTime - connectStartTime;
        // wall-clock time at which the call started
        long callStartWallTime = this.requestStartWallTime - (this.requestStartElapsed - metricsRealTime.getCallStartTime());
        long ttfb = metricsRealTime.getTtfb();
        // Checks run in order: missing call start, then reuse, then over 60 s; only a sample that
        // passes all three is stored.
        if (metricsRealTime.getCallStartTime() == 0) {
            Logger.w(TAG, "saveNetworkCache meet startTime error");
        } else if (connectTime == 0) {
            Logger.w(TAG, "saveNetworkCache meet link reuse");
        } else if (connectTime > 60000) {
            Logger.w(TAG, "connect_time is larger than 60s");
        } else {
            NetworkStatusRecord networkStatusRecord = new NetworkStatusRecord();
            networkStatusRecord.protocol = metrics.protocol;
            networkStatusRecord.callStartNetworkType = this.networkType;
            networkStatusRecord.startTime = callStartWallTime;
            networkStatusRecord.connectTime = connectTime;
            // Counts network changes between the call start and the captured request-start elapsed
            // time.
            networkStatusRecord.networkChange = NetDetectAndPolicy.countNetworkChanges(metricsRealTime.getCallStartTime(), this.requestStartElapsed);
            networkStatusRecord.networkType = NetworkUtil.getNetworkType(ContextHolder.getAppContext());
            // Signal values are read when the task runs, not when the call started.
            SignalInfo signalInfo = SignalMonitorHolder.instance.get();
            networkStatusRecord.csRsrq = signalInfo.rsrq();
            networkStatusRecord.csRssnr = signalInfo.rssnr();
            networkStatusRecord.csRssi = signalInfo.rssi();
            networkStatusRecord.wifiSignalStrength = signalInfo.wifiSignalStrength();
            networkStatusRecord.mobileSignalStrength = signalInfo.mobileSignalStrength();
            networkStatusRecord.ttfb = ttfb;
            addNetworkStatusCache(networkStatusRecord);
        }
    }

    /**
     * Updates the in-memory predictor state, then replaces the persisted rows in one transaction.
     */
    private void addNetworkStatusCache(NetworkStatusRecord networkStatusRecord) {
        Logger.i("ConnectTimeoutModelData", "addNetworkStatusCache");
        synchronized (predictor.lock) {
            SQLiteDatabase database = IpModelDatabase.openDatabase();
            // If the database cannot be opened, neither memory nor storage is updated.
            if (database != null) {
                predictor.lastStatus = networkStatusRecord;
                predictor.samples.put(networkStatusRecord.startTime, new ConnectTimeSample(networkStatusRecord.startTime, networkStatusRecord.connectTime));
                // Connect times above 30 s are still kept as samples and rows, but are left out of
                // the slot average.
                if (networkStatusRecord.connectTime <= 30000) {
                    // running average of the connect time for the current time slot
                    int currentTimezoneIndex = ConnectTimePredictor.currentTimezoneIndex();
                    int[] timezoneTime = predictor.timezoneTime;
                    long averageTime = (long) timezoneTime[currentTimezoneIndex];
                    int[] timezoneCount = predictor.timezoneCount;
                    int count = timezoneCount[currentTimezoneIndex];
                    // An average of 0 marks an empty slot, so the first sample is taken as it is.
                    if (averageTime == 0) {
                        timezoneTime[currentTimezoneIndex] = (int) networkStatusRecord.connectTime;
                    } else {
                        // Incremental mean in long arithmetic, so count × average cannot overflow
                        // int. Example: average 400 over 3 samples plus 800 gives (1200 + 800) / 4
                        // = 500.
                        timezoneTime[currentTimezoneIndex] = (int) ((((long) count) * averageTime + networkStatusRecord.connectTime) / ((long) (count + 1)));
                    }
                    timezoneCount[currentTimezoneIndex] = count + 1;
                }
                try {
                    database.beginTransaction();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("starttime", Long.valueOf(networkStatusRecord.startTime));
                    contentValues.put("connecttime", Long.valueOf(networkStatusRecord.connectTime));
                    contentValues.put("ttfb", Long.valueOf(networkStatusRecord.ttfb));
                    IpModelDatabase.insert("table_connecttimeout", contentValues);
                    // Clearing first keeps table_laststatus at a single row, the latest record.
                    IpModelDatabase.delete("table_laststatus", null, null);
                    ContentValues lastStatusValues = new ContentValues();
                    lastStatusValues.put("wifiSignalStrength", Integer.valueOf(networkStatusRecord.wifiSignalStrength));
                    lastStatusValues.put("mobileSignalStrength", Integer.valueOf(networkStatusRecord.mobileSignalStrength));
                    lastStatusValues.put("networkChange", Integer.valueOf(networkStatusRecord.networkChange));
                    lastStatusValues.put("callStartNetworkType", Integer.valueOf(networkStatusRecord.callStartNetworkType));
                    lastStatusValues.put("rcReqStartTime", Long.valueOf(networkStatusRecord.startTime));
                    lastStatusValues.put("connecttime", Long.valueOf(networkStatusRecord.connectTime));
                    lastStatusValues.put("ttfb", Long.valueOf(networkStatusRecord.ttfb));
                    lastStatusValues.put("csRsrq", Integer.valueOf(networkStatusRecord.csRsrq));
                    lastStatusValues.put("csRssnr", Integer.valueOf(networkStatusRecord.csRssnr));
                    lastStatusValues.put("csRssi", Integer.valueOf(networkStatusRecord.csRssi));
                    lastStatusValues.put("protocol", networkStatusRecord.protocol);
                    lastStatusValues.put("networkType", Integer.valueOf(networkStatusRecord.networkType));
                    IpModelDatabase.insert("table_laststatus", lastStatusValues);
                    // The slot arrays are rewritten under the same condition that changed them
                    // above.
                    if (networkStatusRecord.connectTime <= 30000) {
                        IpModelDatabase.delete("table_timezone", null, null);
                        ContentValues timezoneValues = new ContentValues();
                        timezoneValues.put("timezoneArray", ConnectTimePredictor.toCsv(predictor.timezoneTime));
                        timezoneValues.put("timezoneCountArray", ConnectTimePredictor.toCsv(predictor.timezoneCount));
                        IpModelDatabase.insert("table_timezone", timezoneValues);
                    }
                    // Without this mark, endTransaction rolls the transaction back.
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    // Only the database changes roll back; the in-memory updates above stay in
                    // place.
                    Logger.w("ConnectTimeoutModelData", "Transaction will roll back in addNetworkStatusCache");
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override // network.core.NetworkMetricsListener
    public final void onStop() {
    }

    @Override // network.core.NetworkMetricsListener
    public final void onDestroy() {
    }

    @Override // network.core.NetworkMetricsListener
    public final void initPredictor() {
        // Loading runs on the background executor, so callers return at once.
        BackgroundExecutor.instance.submit(new Runnable() {
            @Override
            public void run() {
                boolean loaded = ConnectTimeoutModel.this.initial();
                ConnectTimeoutModel.this.predictorReady = loaded;
                if (ConnectTimeoutModel.this.predictorReady) {
                    // The predictor is reset and its samples cleared before the slot arrays are
                    // restored from storage.
                    ConnectTimeoutModel.this.predictor.initialize();
                    ConnectTimeoutModel.this.predictor.clearSamples();
                    synchronized (predictor.lock) {
                        Cursor cursor = null;
                        try {
                            cursor = IpModelDatabase.query("table_timezone", null, null, null, null, null);
                            int timezoneColumn = cursor.getColumnIndex("timezoneArray");
                            int countColumn = cursor.getColumnIndex("timezoneCountArray");
                            Logger.i("ConnectTimeoutModelData", "time zone size " + cursor.getCount());
                            while (cursor.moveToNext()) {
                                String[] times = cursor.getString(timezoneColumn).split(",");
                                // A row whose CSV does not split into exactly 24 fields leaves
                                // that array unchanged; with several rows, the last valid one
                                // wins.
                                if (times.length == 24) {
                                    for (int i = 0; i < times.length; i++) {
                                        predictor.timezoneTime[i] = Integer.parseInt(times[i]);
                                    }
                                }
                                String[] counts = cursor.getString(countColumn).split(",");
                                if (counts.length == 24) {
                                    for (int i = 0; i < counts.length; i++) {
                                        predictor.timezoneCount[i] = Integer.parseInt(counts[i]);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any exception, such as a non-numeric field, ends the load, leaving
                            // the values parsed so far.
                            Logger.e("ConnectTimeoutModelData", "meet exception when getting timezone data");
                        } finally {
                            IoUtils.close(cursor);
                        }
                    }
                    // Thresholds are applied only after the models and slot arrays are loaded.
                    ConnectTimeoutModel.this.updateThreshold();
                }
            }
        });
    }

    /**
     * Returns true only if all three model files exist and load; every caught failure returns
     * false, so predictorReady stays false.
     */
    private boolean initial() {
        Logger.i("ConnectTimeoutModelData", "initPredictor");
        String modelDir = ContextHolder.getAppContext().getFilesDir().getPath() + File.separator + "networkkit" + File.separator;
        String modelPath2s = ContextHolder2.h(modelDir, "connect_time_2s.model");
        String modelPath4s = ContextHolder2.h(modelDir, "connect_time_4s.model");
        String modelPathFail = ContextHolder2.h(modelDir, "connect_time_fail.model");
        File file = new File(modelPath2s);
        File file2 = new File(modelPath4s);
        File file3 = new File(modelPathFail);
        // Missing any one of the three files is enough to skip loading.
        if (!file.exists() || !file2.exists() || !file3.exists()) {
            Logger.e("ConnectTimeoutModelData", "initPredictor fail because model file not exists");
            return false;
        }
        // Models are built under predictor.lock, so a concurrent save never sees a partly replaced
        // set.
        synchronized (predictor.lock) {
            try {
                predictor.model2s = new com.huawei.hms.network.embedded.c_2(new FileInputStream(file));
                predictor.model4s = new com.huawei.hms.network.embedded.c_2(new FileInputStream(file2));
                predictor.modelFail = new com.huawei.hms.network.embedded.c_2(new FileInputStream(file3));
            } catch (FileNotFoundException e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet model not find");
                return false;
            } catch (IOException e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet io exception");
                return false;
            } catch (RuntimeException e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet runtime exception");
                return false;
            } catch (NoClassDefFoundError e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet no class error");
                return false;
            } catch (VerifyError e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet verify error");
                return false;
            }
        }
        // The EMUI version is recorded only after all three models have loaded.
        predictor.emuiVersion = EmuiUtil.getEMUIVersionCode();
        Logger.i("ConnectTimeoutModelData", "initPredictor success");
        return true;
    }

    private void updateThreshold() {
        // String.valueOf turns a missing value into "null", which the check below rejects. Spaces
        // are removed first, so "2sModel: 0.8, failModel:0.6" becomes "2sModel:0.8,failModel:0.6".
        String thresholds = String.valueOf(ConfigAPI.getValue("ai_connecttimeout_threshold")).replaceAll(" ", "");
        if (!TextUtils.isEmpty(thresholds) && !"null".equals(thresholds)) {
            String[] pairs = thresholds.split(",");
            HashMap thresholdMap = new HashMap();
            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split(":");
                // Entries without a colon are skipped; a non-numeric value throws
                // NumberFormatException out of this method.
                if (pair.length < 2) {
                    continue;
                }
                thresholdMap.put(pair[0], Float.valueOf(Float.parseFloat(pair[1])));
            }
            // Thresholds missing from the config keep their current values; in the example above
            // only threshold2s and thresholdFail change.
            if (thresholdMap.containsKey("2sModel")) {
                predictor.threshold2s = ((Float) thresholdMap.get("2sModel")).floatValue();
            }
            if (thresholdMap.containsKey("4sModel")) {
                predictor.threshold4s = ((Float) thresholdMap.get("4sModel")).floatValue();
            }
            if (thresholdMap.containsKey("failModel")) {
                predictor.thresholdFail = ((Float) thresholdMap.get("failModel")).floatValue();
            }
            return;
        }
        Logger.i("ConnectTimeoutModelData", "remote thresholds is null, use default value");
    }
}
