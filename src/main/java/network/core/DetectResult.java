/*
 * Holds the outcome of one network detection: status code, total time and domain, read through the
 * DetectInfo getters, with the start time fixed when the object is created.
 */
package network.core;

public final class DetectResult implements DetectInfo {
  /**
   * Starts at -1 and has no getter, so only toString shows it.
   */
  public int detectType = -1;
  public int statusCode;
  public long totalTime;
  public final long detectStartTime = System.currentTimeMillis();
  public String domain = "unknown";

  @Override
  public final String getDomain() {
    return this.domain;
  }

  @Override
  public final long getDetectStartTime() {
    return this.detectStartTime;
  }

  @Override
  public final int getStatusCode() {
    return this.statusCode;
  }

  @Override
  public final long getTotalTime() {
    return this.totalTime;
  }

  @Override
  public final String toString() {
    return  "DetectImpl{detectType="
            + detectType
            + ", statusCode="
            + statusCode
            + ", totalTime="
            + totalTime
            + ", detectStartTime="
            + detectStartTime
            + ", domain="
            + domain
            + '}';
  }
}
