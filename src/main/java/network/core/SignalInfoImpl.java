/*
 * Holds a snapshot of LTE signal readings, taken once when the object is built, along with Wi-Fi
 * strength and a timestamp that callers assign through public fields. Each LTE getter looks up a
 * fixed key in the snapshot map. Integer.MAX_VALUE is returned when the map or the key is missing.
 */
package network.core;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.NetworkUtil;

import java.util.Map;

/**
 * signal info.
 */
public final class SignalInfoImpl implements SignalInfo{

    // Signal Strength
    public final Map<String, Integer> lteSignalInfo;

    // Signal acquisition timestamp
    public long signalTimeStamp;

    // Strength of Wi-Fi signals
    public int wifiSignalStrength;

    /**
     * Obtain LTE signal information
     */
    public SignalInfoImpl() {
        // The map is read only here, so later changes in signal are not reflected in this
        // instance.
        lteSignalInfo = NetworkUtil.getLteSignalInfo(ContextHolder.getResourceContext());
    }

    /**
     * Returns Integer.MAX_VALUE when the map is null or has no entry for the key. For example, a
     * map without "lteCqi" makes getLteCqi return 2147483647.
     */
    public int getLteValue(String key) {
        if (lteSignalInfo != null && lteSignalInfo.get(key) != null) {
            return lteSignalInfo.get(key);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getLteCqi() {
        return getLteValue("lteCqi");
    }

    @Override
    public int getLteRssnr() {
        return getLteValue("lteRssnr");
    }

    @Override
    public int getLteRsrq() {
        return getLteValue("lteRsrq");
    }

    @Override
    public int getLteRssi() {
        return getLteValue("lteRssi");
    }

    @Override
    public int getLteRsrp() {
        return getLteValue("lteRsrp");
    }

    @Override
    public int getLteDbm() {
        return getLteValue("lteDbm");
    }

    @Override
    public long getSignalTimeStamp() {
        return signalTimeStamp;
    }

    @Override
    public int getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    @Override
    public String toString() {
        // Values go through the getters, so a missing LTE reading prints as 2147483647, and
        // MobileSignalStrength shows the lteDbm value.
        return "SignalInfoImpl{" + "wifiSignalStrength=" + wifiSignalStrength + ", signalTimeStamp="
            + signalTimeStamp + ", MobileSignalStrength=" + getLteDbm() + ", LteRsrq=" + getLteRsrq() + ", LteRssi="
            + getLteRssi() + ", LteRssnr=" + getLteRssnr() + ", LteRsrp=" + getLteRsrp() + ", LteCqi="
            + getLteCqi() + "}";
    }
}
