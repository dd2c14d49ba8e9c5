/*
 * Row holder for the context-menu list that looks up its title TextView once when created, so
 * binding only has to set the text.
 */
package app.contextmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder
  extends RecyclerView.ViewHolder
{
  public final TextView titleView;
  
  public ItemViewHolder(View view)
  {
    super(view);
    this.titleView = ((TextView)view.findViewById(2131296833));
  }
}
