package app.animation;

/**
 * A view's tap handling, fed by app.callback.BrowserTouchListener (kind 1): the listener calls
 * onTap on each ACTION_UP and keeps the time of the last tap and whether the next one, within
 * 300 ms, is a repeat tap.
 */
public abstract class TapHandler {
    public long lastTapTime;

    public boolean doubleTap;

    public abstract void onTap();
}
