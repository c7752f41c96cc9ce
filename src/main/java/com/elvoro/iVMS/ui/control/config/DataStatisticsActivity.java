/*
 * Shows traffic counters from the TrafficStats singleton, and lets the detail entry start a clear
 * action. onCreate finds every view first and then calls updateStatistics, which writes into those
 * fields. The detail entry is enabled only while a monthly total is nonzero.
 */
package com.elvoro.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.stats.TrafficStats;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class DataStatisticsActivity extends BaseActivity 
{
    private TextView rxBytesView;
    
    private TextView txBytesView;
    
    private TextView rxPacketsView;
    
    private TextView networkView;
    
    /**
     * Fixed label written into the network view; it does not follow the device's current
     * connection.
     */
    private final String networkTypeName = "Wi-Fi";
    
    private TextView txPacketsView;
    
    private TextView droppedView;
    
    private TextView retryView;
    
    private RelativeLayout trafficLayout;
    
    private TextView trafficDetailView;
    
    /**
     * Reads the singleton on each call and formats six byte counters, one per view. Mobile day,
     * mobile history, mobile month, wifi day, wifi history and wifi month go to the rx bytes, tx
     * bytes, rx packets, tx packets, dropped and retry views, in that order. It is not private, so
     * code in this package can run it again.
     */
    final void updateStatistics()
    {
        TrafficStats trafficStats = TrafficStats.getInstance();

        String mobileDayStr = TrafficStats.formatBytes(trafficStats.mobileDayBytes);
        
        String wifiDayStr = TrafficStats.formatBytes(trafficStats.mobileHistoryBytes);

        String mobileWeekStr = TrafficStats.formatBytes(trafficStats.mobileMonthBytes);

        String wifiWeekStr = TrafficStats.formatBytes(trafficStats.wifiDayBytes);

        String mobileMonthStr = TrafficStats.formatBytes(trafficStats.wifiHistoryBytes);

        String wifiMonthStr = TrafficStats.formatBytes(trafficStats.wifiMonthBytes);

        rxBytesView.setText(mobileDayStr);
        txBytesView.setText(wifiDayStr);

        rxPacketsView.setText(mobileWeekStr);
        txPacketsView.setText(wifiWeekStr);

        droppedView.setText(mobileMonthStr);
        retryView.setText(wifiMonthStr);

        // disabled while both monthly totals are zero
        if (trafficStats.mobileMonthBytes == 0 && trafficStats.wifiMonthBytes == 0)
        {
            trafficLayout.setEnabled(false);
            trafficDetailView.setEnabled(false);
        }
        else
        {
            // With mobileMonthBytes 0 and wifiMonthBytes 2048, the zero check fails and both views
            // are enabled. Setting both states on every call keeps a repeat call correct after the
            // counters change.
            trafficLayout.setEnabled(true);
            trafficDetailView.setEnabled(true);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistic);
        
        leftButton.setBackgroundResource(R.drawable.title_btn_back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.data_stat);
        
        rxBytesView = (TextView) findViewById(R.id.rx_bytes);
        txBytesView = (TextView) findViewById(R.id.tx_bytes);
        rxPacketsView = (TextView) findViewById(R.id.rx_packets);
        networkView = (TextView) findViewById(R.id.network);
        
        networkView.setText(networkTypeName);
        
        txPacketsView = (TextView) findViewById(R.id.tx_packets);
        droppedView = (TextView) findViewById(R.id.dropped);
        retryView = (TextView) findViewById(R.id.retry);
        
        trafficLayout = (RelativeLayout) findViewById(R.id.traffic_ly);
        trafficDetailView = (TextView) findViewById(R.id.traffic_detail_tv);
        
        // Runs only after every view above has been found, since it writes into all of them.
        updateStatistics();
        
        leftButton.setOnClickListener(new DataStatisticsCloseListener(this));
        trafficDetailView.setOnClickListener(new ClearStatisticsClickListener(this));
    }
}
