/*
 * Binds a list of StatusResult alarm outputs to rows. Each row shows a name, an on/off icon chosen
 * by success, and a third view that is hidden on the last row. Rows are recycled through an
 * AlarmItemViewHolder stored as the view tag. Tapping the icon goes to ToggleClickListener, which
 * flips the item and reports it to the listener given at construction.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;

import java.util.List;

public final class AlarmOutputAdapter extends BaseAdapter {
  AlarmItemListener listener;
  /**
   * The list is kept by reference, so changes made to it elsewhere appear after
   * notifyDataSetChanged.
   */
  private List items;
  private LayoutInflater inflater;

  public AlarmOutputAdapter(Context context, List items, AlarmItemListener listener) {
    super();
    this.listener = listener;
    this.items = items;
    this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
  }

  private StatusResult getItemAt(int position) {
    return (StatusResult)this.items.get(position);
  }

  public int getCount() {
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.getItemAt(position);
  }

  /**
   * Row ids are simply positions.
   */
  public long getItemId(int position) {
    return ((long)position);
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    AlarmItemViewHolder holder;
    StringBuffer text;
    // A row is inflated and its views are cached in a holder only when there is no recycled view
    // to reuse.
    if(convertView == null) {
      holder = new AlarmItemViewHolder(this, (byte)0);
      convertView = this.inflater.inflate(2130903046, null);
      holder.nameView = (AlwaysMarqueeTextView)convertView.findViewById(2131165234);
      holder.iconView = (ImageView)convertView.findViewById(2131165233);
      holder.indexView = (TextView)convertView.findViewById(2131165235);
      convertView.setTag(holder);
    }
    else {
      holder = (AlarmItemViewHolder)convertView.getTag();
    }

    StatusResult item = this.getItemAt(position);
    text = new StringBuffer();
    String name = item.message;
    // Without a name, the label is a string resource, a space and the 1-based output number padded
    // to two digits: code 0 gives "01", code 9 gives "10" and code 11 gives "12".
    if(name == null || "".equals(name)) {
      text.append(CustomApplication.getInstance().getString(2131362138)).append(" ");
      int number = item.code + 1;
      if(number < 10) {
        text.append("0" + number);
      }
      else {
        text.append(number);
      }
    }
    else {
      text.append(name);
    }

    holder.nameView.setText(text.toString());
    if(item.success) {
      holder.iconView.setImageResource(2130837985);
    }
    else {
      holder.iconView.setImageResource(2130837984);
    }

    // A fresh listener is bound on every call, because a recycled row may now show a different
    // item.
    holder.iconView.setOnClickListener(new ToggleClickListener(this, item));
    // Only the final row hides this view.
    if(position == this.items.size() - 1) {
      holder.indexView.setVisibility(View.INVISIBLE);
    }
    else {
      holder.indexView.setVisibility(View.VISIBLE);
    }

    return convertView;
  }
}
