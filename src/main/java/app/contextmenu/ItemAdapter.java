/*
 * RecyclerView adapter for the rows of the context-menu dialog. The row count comes from the
 * fragment's header list, and each row's text comes from its titleText list at the same position.
 * Each bound row gets an ItemClickListener carrying its position.
 */
package app.contextmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter
  extends RecyclerView.Adapter
{
  public final ContextMenuDialogFragment fragment;
  public final LayoutInflater inflater;
  
  public ItemAdapter(ContextMenuDialogFragment fragment, LayoutInflater inflater)
  {
    this.fragment = fragment;
    this.inflater = inflater;
  }
  
  @Override
  public final int getItemCount()
  {
    // Both lists are read from the fragment, so titleText must have at least as many entries as
    // header, or binding throws IndexOutOfBoundsException.
    return ((List)this.fragment.header.getValue()).size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ItemViewHolder holder = (ItemViewHolder)viewHolder;
    String title = (String)((List)this.fragment.titleText.getValue()).get(position);
    holder.titleView.setText(title);
    ItemClickListener listener = new ItemClickListener(this, position);
    holder.itemView.setOnClickListener(listener);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View view = this.inflater.inflate(2131493084, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
    return new ItemViewHolder(view);
  }
}
