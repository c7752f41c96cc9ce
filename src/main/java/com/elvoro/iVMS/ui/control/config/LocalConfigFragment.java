/*
 * Builds the local settings page: five rows from the local_config layout, each wired to a listener
 * that receives this fragment. One row and its divider are removed when optional entries are
 * disabled. refresh does nothing, so there is no state to reload.
 */
package com.elvoro.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

public class LocalConfigFragment extends BaseFragment
{
    private final String tag = "LocalConfigFragment";
    
    private LinearLayout localSettingsRow;
    
    private LinearLayout recordRow;
    
    private LinearLayout snapshotRow;
    
    private LinearLayout passwordRow;
    
    private LinearLayout storageRow;
    
    private View passwordDivider;
    
    @Override
    public final void refresh()
    {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        super.setOrientation(LinearLayout.VERTICAL);
        currentMode = FLAG_H;

        // Inflated with attachToRoot false, so the fragment returns the view and the container
        // adds it.
        View rootView = inflater.inflate(R.layout.local_config, container, false);

        // Initialize all views
        localSettingsRow = (LinearLayout) rootView.findViewById(R.id.ll_local_settings);
        recordRow = (LinearLayout) rootView.findViewById(R.id.ll_data_stat);
        snapshotRow = (LinearLayout) rootView.findViewById(R.id.ll_new_feature);
        passwordRow = (LinearLayout) rootView.findViewById(R.id.ll_dev_search);
        storageRow = (LinearLayout) rootView.findViewById(R.id.ll_app_config);
        passwordDivider = rootView.findViewById(R.id.password_divider);
        
        // The ll_dev_search row and password_divider go GONE together, so no stray divider is left
        // and the remaining rows close up.
        if(!AppFeatures.optionalEntriesEnabled)
        {
            passwordRow.setVisibility(View.GONE);
            passwordDivider.setVisibility(View.GONE);
        }
        
        // Each row's action comes from its listener class, not its field name: ll_local_settings
        // goes to OpenPasswordConfigListener, ll_data_stat to OpenDataStatisticsListener,
        // ll_new_feature to LocalConfigWifiQrListener, ll_dev_search to LocalConfigHelpListener
        // and ll_app_config to LocalConfigAboutListener.
        localSettingsRow.setOnClickListener(new OpenPasswordConfigListener(this));
        
        recordRow.setOnClickListener(new OpenDataStatisticsListener(this));
        
        snapshotRow.setOnClickListener(new LocalConfigWifiQrListener(this));
        
        passwordRow.setOnClickListener(new LocalConfigHelpListener(this));
        
        storageRow.setOnClickListener(new LocalConfigAboutListener(this));

        return rootView;
    }
}
