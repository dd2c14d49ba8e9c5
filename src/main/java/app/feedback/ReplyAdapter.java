/*
 * RecyclerView list adapter for the replies in one feedback thread. Every row holds both an admin
 * bubble and a user bubble, and bind shows one and hides the other based on whether isAdmin equals
 * 1. onCreateViewHolder checks eight required child views before building the binding, and names
 * the first missing one in its exception. As in the feedback list, items are matched by equals and
 * contents always count as changed, so matched rows are rebound on every update.
 */
package app.feedback;

import app.adapter.BaseListAdapter;
import adapters.BaseViewHolder;

import app.bridge.ItemInflater;

import androidx.viewbinding.ViewBindings;

import app.download.binding.ReplyItemBinding;


import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.base.data.model.ReplyInfoData;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ReplyAdapter extends BaseListAdapter<ReplyInfoData> {
    /**
     * Always returning false forces every item present in both lists to rebind on each update.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            ReplyInfoData oldItems = (ReplyInfoData) oldItem;
            ReplyInfoData newItems = (ReplyInfoData) newItem;
            Intrinsics.checkNotNullParameter(oldItems, "oldItem");
            Intrinsics.checkNotNullParameter(newItems, "newItem");
            return false;

        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            ReplyInfoData oldItems = (ReplyInfoData) oldItem;
            ReplyInfoData newItems = (ReplyInfoData) newItem;
            Intrinsics.checkNotNullParameter(oldItems, "oldItem");
            Intrinsics.checkNotNullParameter(newItems, "newItem");
            return oldItems.equals(newItems);
        }
    };

    public ReplyAdapter() {
        super(DIFF_CALLBACK);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, "parent", 2131493010, parent, false);
        // missingId follows each lookup, so the exception reports the first view not found.
        int missingId = 2131296449;
        // Both image views are only checked for presence; the binding does not keep them.
        if ((ShapeableImageView) ViewBindings.findChildViewById(view, 2131296449) != null) {
            missingId = 2131296450;
            if ((ShapeableImageView) ViewBindings.findChildViewById(view, 2131296450) != null) {
                missingId = 2131296573;
                TextView adminContent = (TextView) ViewBindings.findChildViewById(view, 2131296573);
                if (adminContent != null) {
                    missingId = 2131296577;
                    TextView userContent = (TextView) ViewBindings.findChildViewById(view, 2131296577);
                    if (userContent != null) {
                        missingId = 2131296824;
                        ConstraintLayout adminLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296824);
                        if (adminLayout != null) {
                            missingId = 2131296825;
                            ConstraintLayout userLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296825);
                            if (userLayout != null) {
                                missingId = 2131297397;
                                TextView adminTime = (TextView) ViewBindings.findChildViewById(view, 2131297397);
                                if (adminTime != null) {
                                    missingId = 2131297398;
                                    TextView userTime = (TextView) ViewBindings.findChildViewById(view, 2131297398);
                                    if (userTime != null) {
                                        // Assumes the inflated root is a LinearLayout; any other
                                        // root type throws ClassCastException.
                                        ReplyItemBinding binding = new ReplyItemBinding((LinearLayout) view, adminContent, userContent, adminLayout, userLayout, adminTime, userTime);
                                        return new ReplyViewHolder(binding);
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    public final class ReplyViewHolder extends BaseViewHolder {
        public final ReplyItemBinding binding;

        public ReplyViewHolder(ReplyItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(Object obj) {
            ReplyInfoData data = (ReplyInfoData) obj;
            Intrinsics.checkNotNullParameter(data, "item");
            ReplyItemBinding binding = this.binding;

            // Only isAdmin == 1 shows the admin side; any other value, such as 0 or 2, shows the
            // user side. Visibility 0 is VISIBLE and 8 is GONE.
            binding.adminLayout.setVisibility(data.isAdmin() == 1 ? 0 : 8);
            binding.userLayout.setVisibility(data.isAdmin() == 1 ? 8 : 0);

            // Only the visible side is filled. On a recycled holder, the hidden side keeps the
            // previous item's text, which stays out of view.
            if (data.isAdmin() == 1) {
                binding.adminContent.setText(data.getContent());
                // createTime is epoch milliseconds, formatted in the default time zone with
                // Locale.CHINA, for example "2024-01-05 09:30".
                binding.adminTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.getCreateTime())));
            } else {
                binding.userContent.setText(data.getContent());
                binding.userTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.getCreateTime())));

            }
        }
    }
}
