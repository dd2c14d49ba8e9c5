package app.download.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talvono.browser.oversea.view.TextProgressBar;

/**
 * The views of one row of the downloads list (layout download_item), as DownloadsAdapter looks
 * them up. The dispatchers read the action button, the more button and the progress bar under
 * the shorter names button, more and progress.
 */
public final class DownloadItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView actionButton;
    public final TextView button;
    public final ImageView checkbox;
    public final TextView detailText;
    public final View divider;
    public final TextView fileName;
    public final ShapeableImageView icon;
    public final ImageView moreButton;
    public final ImageView more;
    public final TextProgressBar progressBar;
    public final TextProgressBar progress;

    public DownloadItemBinding(LinearLayout root, TextView actionButton, ImageView checkbox, TextView detailText, View divider,
            TextView fileName, ShapeableImageView icon, ImageView moreButton, TextProgressBar progressBar) {
        this.root = root;
        this.actionButton = actionButton;
        this.button = actionButton;
        this.checkbox = checkbox;
        this.detailText = detailText;
        this.divider = divider;
        this.fileName = fileName;
        this.icon = icon;
        this.moreButton = moreButton;
        this.more = moreButton;
        this.progressBar = progressBar;
        this.progress = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
