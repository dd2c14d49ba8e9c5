/*
 * Supplies a t_2 whose only method, a(), does no work.
 */
package app.media.player;

import y0.t_2;

/**
 * 空方法
 */
public final class NoOpCallback implements t_2 {

    @Override
    public final void a() {
    }
}
