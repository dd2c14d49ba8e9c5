/*
 * Pairs a timestamp with a ResultInfo and returns them through TimedResult's getTime and getInfo,
 * where the info is exposed as an InfoProvider.
 */
package network.core;

public final class TimedEntry extends TimedResult {
     public final long time;
     public final ResultInfo info;

    public TimedEntry(long time, ResultInfo info) {
        this.time = time;
        this.info = info;
    }

    @Override public final long getTime() {
        return this.time;
    }

    @Override public final InfoProvider getInfo() {
        return this.info;
    }

}
