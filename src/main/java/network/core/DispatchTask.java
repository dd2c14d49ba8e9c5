/*
 * Runs one of four background jobs, chosen by kind, on whatever executor it is posted to. Kind 0
 * runs a Runnable and logs and reports any throwable. Kind 1 prefetches DNS for a host batch and
 * stores the returned records by host. Kind 2 drains a TaskQueue, running entries one by one until
 * the queue is empty. Any other kind downloads a FileTask and records an IOException on the task
 * instead of throwing.
 */
package network.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONObject;

import tasks.QueueEntry;
import tasks.QueuedTask;
import tasks.TaskQueue;
import tasklog.TaskLogger;
import files.FileTask;

public final class DispatchTask implements Runnable {
    public final int kind;  // 0=train task, 1=DNS prefetch, 2=task queue, other=file task
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // Catching Throwable keeps a failing train task from killing the worker thread. The
            // failure is logged and reported as a crash.
            case 0: {
                try {
                    Runnable r = (Runnable) payload;
                    r.run();
                } catch (Throwable e) {
                    Logger.e("ai", "train task exception!", e);
                    HianalyticsHelper.getInstance().reportException(e, "crash");
                }
                break;
            }
            case 1: {
                DnsRequestBatch batch = (DnsRequestBatch) payload;
                ArrayList<String> hosts = new ArrayList<>(
                        Arrays.asList(DnsRequestBatch.takeHosts(batch)));
                DnsConfig config = batch.config;
                List<DnsRecord> records;
                if (hosts.isEmpty()) {
                    records = new ArrayList<>();
                } else {
                    // The host provider's own host is removed, and if nothing is left no query is
                    // made.
                    hosts.remove(config.hostProvider.getHost());
                    if (hosts.isEmpty()) {
                        records = new ArrayList<>();
                    } else {
                        HttpDnsClient client = config.client;
                        HttpDnsClient.Backoff backoff = client.backoff;
                        // query only when no backoff is set or its interval has passed
                        if (backoff == null || SystemClock.elapsedRealtime() - backoff.startedAt > backoff.intervalMs) {
                            // At most five non-empty hosts are sent. For example, [a, "", b, c, d,
                            // e, f] queries a, b, c, d and e, and f is left out.
                            ArrayList<String> queryHosts = new ArrayList<>();
                            int count = 0;
                            for (String host : hosts) {
                                if (count >= 5) {
                                    break;
                                }
                                if (!TextUtils.isEmpty(host)) {
                                    queryHosts.add(host);
                                    count++;
                                }
                            }
                            DnsReportData report = new DnsReportData();
                            report.put("trigger_type", "dns_init");
                            // The report is tagged with trigger type "dns_init" before the query,
                            // and the client fills it during the query.
                            records = client.query(queryHosts, report);
                            DnsReportData.onQueryDone();
                            // The collected report is sent to analytics only when no-seed
                            // reporting is enabled for the app context.
                            if (HianalyticsHelper.getInstance()
                                    .isEnableReportNoSeed(ContextHolder.getAppContext())) {
                                Logger.v("HttpDnsClient", "httpdns report data to aiops is: %s",
                                        new JSONObject(report.get()));
                                HianalyticsHelper.getInstance().executeReportHa(report, "dns_request");
                            }
                        } else {
                            records = new ArrayList<>();
                        }
                    }
                }
                // Records without a host are skipped, so the store is only keyed by non-empty host
                // names.
                for (DnsRecord record : records) {
                    if (TextUtils.isEmpty(record.host)) {
                        continue;
                    }
                    DnsRecordStore.put(record.host, record);
                }
                break;
            }
            case 2: {
                TaskQueue queue = (TaskQueue) payload;
                // Keeps polling until the queue is empty. Returning is the only normal way out, so
                // this case never reaches the default case.
                while (true) {
                    QueueEntry cell;
                    // Polling happens under the queue's lock, but the task runs outside it, so
                    // other threads can enqueue while a task runs.
                    synchronized ((TaskQueue) queue) {
                        cell = queue.poll();
                    }
                    if (cell == null) {
                        return;
                    }

                    QueuedTask task = cell.task;
                    TaskQueue q = (TaskQueue) queue;

                    long startedAt = -1L;
                    // Timing and log lines are produced only when FINE logging is enabled.
                    // Otherwise startedAt stays -1 and is never read.
                    boolean tracing = TaskQueue.LOGGER.isLoggable(Level.FINE);
                    if (tracing) {
                        TaskQueue.Scope scope = task.queue.executor;
                        startedAt = System.nanoTime();
                        TaskLogger.log(cell, task, "starting");
                    }

                    try {
                        try {
                            TaskQueue.runTask(q, cell);
                        } catch (Throwable t) {
                            ((TaskQueue) queue).executor.reject(this);
                            throw t;
                        }
                    } catch (Throwable t) {
                        if (tracing) {
                            TaskQueue.Scope scope = task.queue.executor;
                            long elapsed = System.nanoTime() - startedAt;
                            TaskLogger.log(cell, task, "failed a run in ".concat(TaskLogger.duration(elapsed)));
                        }
                        throw t;
                    }

                    if (tracing) {
                        TaskQueue.Scope scope = task.queue.executor;
                        long elapsed = System.nanoTime() - startedAt;
                        TaskLogger.log(cell, task, "finished run in ".concat(TaskLogger.duration(elapsed)));
                    }
                }
            }
            default: {
                // An IOException during the download is stored in task.error rather than thrown,
                // so the caller must check that field.
                FileTask task = (FileTask) payload;
                try {
                    task.downloadContent();
                } catch (IOException e) {
                    task.error = e;
                }
                break;
            }
        }
    }
}
