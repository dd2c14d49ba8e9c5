/*
 * Holds one service's endpoint settings (host, enabled flag, primary and alternate port) as public
 * mutable fields, and renders them as a single line for debugging; both ports default to 0x1bb.
 */
package network.core;

/**
 * 服务地址及端口配置
 */
public final class HostConfig {

    /**
     * 服务地址
     */
    public String host;

    /**
     * 是否启用
     */
    public boolean enabled;

    /**
     * 服务端口
     */
    public int port = 0x1bb;

    /**
     * 备用服务端口
     */
    public int alternatePort = 0x1bb;

    /**
     * 获取服务备用端口
     * @return 服务备用端口
     */
    public final int getAlternatePort() {
        return this.alternatePort;
    }

    /**
     * 获取服务端口
     * @return 服务端口
     */
    public final int getPort() {
        return this.port;
    }

    /**
     * 列出配置详情，便于定位调试
     * @return 配置详情
     */
    @Override
    public final String toString() {
        // With host "h", port 80, alternatePort 8080 and enabled true, the result is "Host:h,
        // Port:80, AlternatePort:8080, Enable:true"; a null host prints as "null".
        StringBuilder result = new StringBuilder();
        result.append("Host:");
        result.append(this.host);
        result.append(", ");
        result.append("Port:");
        result.append(this.port);
        result.append(", ");
        result.append("AlternatePort:");
        result.append(this.alternatePort);
        result.append(", ");
        result.append("Enable:");
        result.append(this.enabled);

        return result.toString();
    }
}
