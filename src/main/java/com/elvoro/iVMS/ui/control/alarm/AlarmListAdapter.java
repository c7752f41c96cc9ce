/*
 * Binds a LinkedList of RecordFile to rows showing a title, a formatted time and a detail icon.
 * The title joins the label, then either the type or the URL, then a reason string picked by
 * getDuration. Its colour shows whether the alarm is finished. setAlarms refills the held list in
 * place and notifies the view, and the detail icon opens AlarmDetailClickListener for its row.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.RecordFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public final class AlarmListAdapter extends BaseAdapter {
	
    Context context;
    private LinkedList alarms;
    /**
     * One formatter and one Date are shared by all rows: getView sets the Date to each row's end
     * time right before formatting it.
     */
    private SimpleDateFormat dateFormat;
    private Date date;
    
    public AlarmListAdapter(Context context, LinkedList alarms) {
        this.context = context;
        this.alarms = alarms;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.date = new Date();
    }
    
    public final RecordFile getAlarm(int index) {
    	Object obj = alarms.get(index);
    	return (RecordFile)obj;
    }
    
    /**
     * Copies into the existing list instead of swapping the reference, so the list object given to
     * the constructor remains the one displayed.
     */
    public final void setAlarms(LinkedList alarms) {
    	this.alarms.clear();
    	this.alarms.addAll(alarms);
    	notifyDataSetChanged();
    }

    public final int getCount() {
        return alarms.size();
    }
    
    public final Object getItem(int position) {
        return getAlarm(position);
    }
    
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        if (convertView == null) {
            holder = new AlarmViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130903044, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.alarm_title_view);
            holder.timeView = (TextView)convertView.findViewById(R.id.alarm_time_view);
            holder.iconView = (ImageView)convertView.findViewById(R.id.alarm_detail_icon);
            holder.divider = convertView.findViewById(R.id.alarm_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }
        
        RecordFile file = getAlarm(position);
        
        String reason = "";
        int duration = file.getDuration();
        Resources resources = context.getResources();
        // Durations 0 to 10 each pick a reason string; any other value leaves reason empty, and
        // the title then ends in [].
        if (duration == 0) reason = resources.getString(2131361963);
        else if (duration == 1)	reason = resources.getString(2131361964);
        else if (duration == 2) reason = resources.getString(2131361965);
        else if (duration == 3)	reason = resources.getString(2131361966);
        else if (duration == 4) reason =resources.getString(2131362043);
        else if (duration == 5) reason = resources.getString(2131362044);
        else if (duration == 6) reason = resources.getString(2131362045);
        else if (duration == 7) reason = resources.getString(2131362046);
        else if (duration == 8) reason = resources.getString(2131362047);
        else if (duration == 9) reason = resources.getString(2131362048);
        else if (duration == 10) reason = resources.getString(2131362133);
        
        String title = null;
        // Example: label Cam, duration 1 and type 3 give Cam-A3[reason]. Any other duration uses
        // the URL instead, as in Cam-url[reason].
        if (duration == 1) title = String.format("%s-A%s[%s]", file.getLabel(), String.valueOf(file.getType()), reason);
        else title = String.format("%s-%s[%s]", file.getLabel(), file.getUrl(), reason);
        
        holder.titleView.setText(title);
        
        // Finished and unfinished alarms get two fixed colours; the row click and the detail
        // dialog both switch a row to the finished one.
        if (file.isFinished()) {
        	holder.titleView.setTextColor(Color.parseColor("#404040"));
        } else {
        	holder.titleView.setTextColor(Color.parseColor("#CA2C32"));
        }
        
        // getEndTime is used as milliseconds since the epoch, as Date.setTime expects.
        date.setTime(file.getEndTime());
        
        holder.timeView.setText(dateFormat.format(date));

        // Rows with duration 1 hide the detail icon and divider. A listener is still attached
        // below, but a view that is GONE cannot be tapped.
        if (file.getDuration() != 1) {
        	holder.iconView.setVisibility(View.VISIBLE);
        	holder.divider.setVisibility(View.VISIBLE);
        } else {
        	holder.iconView.setVisibility(View.GONE);
        	holder.divider.setVisibility(View.GONE);
        }
        holder.iconView.setOnClickListener(new AlarmDetailClickListener(this, file));
        return convertView;
    }
}
