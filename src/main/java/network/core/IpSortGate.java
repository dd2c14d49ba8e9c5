/*
 * Builds one lazily created gate that decides whether AI-driven IP sorting runs. It holds a shared
 * model store and, only when enabled, a connection-time tracker wired to that same store. The
 * holder class initializes on first access of INSTANCE, so the switch values are read once and not
 * refreshed afterwards.
 */
package network.core;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.ai.AIPolicyService;
import com.huawei.hms.network.conf.api.ConfigAPI;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

public final class IpSortGate {
    public boolean enabled;
    public IpConnectTimeTracker policy;
    public IpModelStore cache;

    public static final class Holder {
        public static final IpSortGate INSTANCE;
        static {
            IpSortGate gate = new IpSortGate();
            gate.enabled = false;
            IpModelStore cache = new IpModelStore();
            cache.ipMap = new ConcurrentHashMap<>();
            cache.hostMap = new ConcurrentHashMap<>();
            cache.ruleMap = new ConcurrentHashMap<>();
            gate.cache = cache;
            // Global Switch: AI Policy + IP Sort switch
            boolean v = AIPolicyService.isAiEnable()
                    && StringUtils.stringToBoolean(String.valueOf(ConfigAPI.getValue("ai_ipsort_switch")), false);
            gate.enabled = v;
            // When the switch is off, policy stays null, so callers must check enabled or null
            // before using it.
            if (v) {
                IpConnectTimeTracker policy = new IpConnectTimeTracker();
                policy.maxSuccessCount = 20;
                policy.lastUpdateTime = System.currentTimeMillis();
                policy.random = new SecureRandom();
                policy.smoothingFactor = 0.62f;
                policy.unusedCounter = 3;
                // This is the same store object as gate.cache, so data written through either is
                // seen by both.
                policy.modelStore = cache;
                policy.ipStats = new ConcurrentHashMap<>();
                policy.hostIpCounts = new ConcurrentHashMap<>();
                policy.ipCounts = new ConcurrentHashMap<>();
                gate.policy = policy;
            }
            INSTANCE = gate;
        }
    }
}
