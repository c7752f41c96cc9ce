/*
 * Adapter for the side menu list that draws each MenuItem as an icon and a marquee title and
 * highlights the selected row. Row 3 also carries the message-count badge: the adapter keeps that
 * row's badge view from its latest bind and registers an IndicatorChangeHandler with the cloud
 * message manager on the first bind. MainController.removeListeners unregisters that handler
 * later.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.component.NumberIndicatorsView;

import java.util.List;

/**
 * 主页面左边滑动菜单的适配器
 */
public final class MenuAdapter extends BaseAdapter {

	@SuppressWarnings("rawtypes")
	private List items;
	private Context context;
	/**
	 * Set only when getView binds row 3, and null until then, so refreshBadge must not run before
	 * that bind.
	 */
	NumberIndicatorsView badgeView;
	/**
	 * Ensures at most one progress callback is registered, however often row 3 is rebound.
	 */
	private boolean indicatorCallbackAdded;
	IndicatorChangeHandler indicatorHandler;

	@SuppressWarnings("rawtypes")
	public MenuAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@SuppressWarnings("unchecked")
	private MenuItem getItemAt(int position) {
		return (MenuItem) items.get(position);
	}

	/**
	 * Same rule as the controller's badge: a count of 0 hides it, and any other count is shown.
	 */
	final void refreshBadge() {
		int messageCount = CloudMessageManager.getInstance().getDeviceCount();
		if (messageCount == 0) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setNum(messageCount);
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.menu_item, null);
		}
		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.menu_icon);
		AlwaysMarqueeTextView menuItem = (AlwaysMarqueeTextView) convertView
				.findViewById(R.id.menu_item);
		// Row 3 holds the message badge. Each bind of that row looks the badge up again, sets its
		// style and refreshes it; the progress callback is added on the first bind only.
		if (position == 3) {
			badgeView = (NumberIndicatorsView) convertView.findViewById(R.id.message_num);
			badgeView.setStyle(1);
			refreshBadge();
			if (!indicatorCallbackAdded) {
				indicatorCallbackAdded = true;
				indicatorHandler = new IndicatorChangeHandler(this);
				CloudMessageManager.getInstance().addProgressCallback(indicatorHandler);
			}
		}
		MenuItem item = getItemAt(position);
		iconView.setImageResource(item.iconRes);
		menuItem.setText(item.title);

		// Both branches set background and text colour because a recycled row still carries the
		// colours of the row it last showed.
		if (item.selected) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.slidingpanel_sel));
			menuItem.setTextColor(context.getResources().getColor(
					R.color.switch_txt_selected));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
			menuItem.setTextColor(context.getResources().getColor(
					R.color.slidingpanel_text));
		}
		convertView.invalidate();
		return convertView;
	}

}
