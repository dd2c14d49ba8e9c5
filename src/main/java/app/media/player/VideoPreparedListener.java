package app.media.player;

import P6.d_2;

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
        int ignored = MatisseVideoViewActivity.F;
        MatisseVideoViewActivity mediaPlayerActivity = activity;
        ((MediaController) ((d_2) mediaPlayerActivity.C).getValue()).setAnchorView(mediaPlayerActivity.D());
        ((MediaController) ((d_2) mediaPlayerActivity.C).getValue()).setMediaPlayer(mediaPlayerActivity.D());
        // The anchor and player are set on the controller before it is handed to D().
        mediaPlayerActivity.D().setMediaController((MediaController) ((d_2) mediaPlayerActivity.C).getValue());
    }
}
