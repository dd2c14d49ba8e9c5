/*
 * Inflates a title row from a layout resource and shows it only when the bound item is a non-blank
 * string. The string only decides visibility and is never put into a view here.
 */
package search.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ItemInflater;

import layouts.ConstraintItemBinding;

import kotlin.text.StringsKt;

import delegates.ItemDelegate;

public final class TitleDelegate extends ItemDelegate {

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintItemBinding binding;

        public TitleViewHolder(ConstraintItemBinding binding) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }

    public TitleDelegate() {
        super(0);
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
        String str = (String) obj;
        ((ConstraintLayout) titleViewHolder.binding.root).setVisibility(str != null && !StringsKt.isBlank(str) ? 0 : 8);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        View view = ItemInflater.inflate(viewGroup, "parent", 2131493001, viewGroup, false);
        // A null inflation result fails with a NullPointerException before any binding is built.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintItemBinding constraintItemBinding = new ConstraintItemBinding((ConstraintLayout) view);
        return new TitleViewHolder(constraintItemBinding);
    }
}
