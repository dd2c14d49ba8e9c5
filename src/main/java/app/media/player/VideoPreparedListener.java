/*
 * When the media player is prepared, binds the activity's lazily created MediaController to the
 * value returned by D(), both as anchor view and as media player, then sets that controller on it.
 */
package app.media.player;

import kotlin.Lazy;

import android.media.MediaPlayer;
import android.widget.MediaController;

import github.leavesczy.matisse.internal.MatisseVideoViewActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MatisseVideoViewActivity activity;

    public VideoPreparedListener(MatisseVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The static field F is read and discarded.
        int ignored = MatisseVideoViewActivity.F;
        MatisseVideoViewActivity mediaPlayerActivity = activity;
        ((MediaController) ((Lazy) mediaPlayerActivity.C).getValue()).setAnchorView(mediaPlayerActivity.D());
        ((MediaController) ((Lazy) mediaPlayerActivity.C).getValue()).setMediaPlayer(mediaPlayerActivity.D());
        // Runs last, so the controller is already anchored and bound.
        mediaPlayerActivity.D().setMediaController((MediaController) ((Lazy) mediaPlayerActivity.C).getValue());
    }
}
