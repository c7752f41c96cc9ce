/*
 * Runs a paged guide in a ViewPager with a page indicator. Each page is a GuideFragment whose
 * index, 0 to 5, picks its title, text and image. The activity reads its launch flags from the
 * intent, registers with ActivityStack on create and leaves it on destroy. It stores the
 * finish-button listener in a static field that the last page reads when its view is built. A key
 * press clears the app's showNewFeature flag unless the IS_FROM_NEW_FEATURE flag was set at
 * launch.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.component.PageIndicatorsView;

@SuppressWarnings("ResourceType")
public class NewFeatureActivity extends FragmentActivity 
{
    private ViewPager pager;
    
    private GuidePagerAdapter pagerAdapter;
    
    PageIndicatorsView indicators;
    
    /**
     * Set from IS_FROM_LOADING_ACTIVITY and left package-private, so classes in this package that
     * hold the activity can read it.
     */
    boolean fromLoading = false;
    
    /**
     * When true, key presses leave showNewFeature unchanged.
     */
    private boolean fromNewFeature = false;
    
    /**
     * Static, so the fragment manager can recreate it without an outer activity instance; its only
     * input is the INDEX argument.
     */
    public static class GuideFragment extends Fragment 
    {
        private int index;
        
        /**
         * Passes the index through arguments rather than a constructor, so the value survives when
         * the framework recreates the fragment.
         */
        public static GuideFragment newInstance(int index) 
        {
            GuideFragment f = new GuideFragment();
            Bundle args = new Bundle();

            args.putInt("INDEX", index);
            f.setArguments(args);

            return f;
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) 
        {
            super.onCreate(savedInstanceState);
            
            // Missing arguments fall back to page 0.
            this.index = getArguments() != null ? getArguments().getInt("INDEX") : 0;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
        {
            // Inflate the layout containing a title and body text.
            View rootView = inflater.inflate(R.layout.guide_page, container, false);

            // Look up the title, body text, image and finish button.
            TextView titleView = (TextView) rootView.findViewById(R.id.title);
            TextView contentView = (TextView) rootView.findViewById(R.id.content);
            ImageView contentImg = (ImageView) rootView.findViewById(R.id.guide_img);
            Button mFinishBtn = (Button) rootView.findViewById(R.id.finish_button); 

            // Only index 5, the last page, shows the finish button. It attaches whatever listener
            // the static field holds at that moment, and onCreate sets that field.
            if (index != 5)
            {
                mFinishBtn.setVisibility(View.INVISIBLE);
            }
            else
            {
                mFinishBtn.setVisibility(View.VISIBLE);
                mFinishBtn.setOnClickListener(guideButtonListener);
            }
            
            switch (index)   
            {
            case 0:
            {
                titleView.setText(R.string.nf_title_1);
                contentView.setText(R.string.nf_content_1);
                contentImg.setImageResource(R.drawable.icon_small_phone);
                break;
            }

            case 1:
            {
                titleView.setText(R.string.nf_title_2);
                contentView.setText(R.string.nf_content_2);
                contentImg.setImageResource(R.drawable.icon_large_key);
                break;
            }

            case 2:
            {
                titleView.setText(R.string.nf_title_3);
                contentView.setText(R.string.nf_content_3);
                contentImg.setImageResource(R.drawable.icon_large_plug);
                break;
            }

            case 3:
            {
                titleView.setText(R.string.nf_title_4);
                contentView.setText(R.string.nf_content_4);
                contentImg.setImageResource(R.drawable.icon_large_clarity);
                break;
            }

            case 4:
            {
                titleView.setText(R.string.nf_title_5);
                contentView.setText(R.string.nf_content_5);
                contentImg.setImageResource(R.drawable.icon_large_screen);
                break;
            }

            case 5:
            {
                titleView.setText(R.string.nf_title_6);
                contentView.setText(R.string.nf_content_6);
                contentImg.setImageResource(R.drawable.icon_large_fire);
                break;
            }

            // An index outside 0 to 5 keeps the layout's own text and image, and the finish button
            // stays invisible.
            default:
            {
                break;
            }
            }
            
            return rootView;
        }
    }
    
    /**
     * Static, so every instance shares it; each onCreate replaces it with a listener bound to the
     * newest activity.
     */
    static OnClickListener guideButtonListener = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Must stay before setContentView, because requesting a window feature after content is
        // added throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.new_features);
        
        Intent intent = this.getIntent();
        // Both flags stay false when an extra is absent.
        if (null != intent)
        {
            fromLoading = intent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
            fromNewFeature = intent.getBooleanExtra("IS_FROM_NEW_FEATURE", false);
        }
        
        pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
        
        pager = (ViewPager) findViewById(R.id.main_guide_pager);
        pager.setAdapter(pagerAdapter);
        
        indicators = (PageIndicatorsView) findViewById(R.id.new_indicators);
        // Six indicators match the six indexes GuideFragment fills.
        indicators.setItemCount(6);
        
        pager.setOnPageChangeListener(new NewFeaturePageChangeListener(this));        
        
        // Replaced on each create, so the last page's button acts on this activity.
        guideButtonListener = new NewFeatureFinishListener(this);
        
        ActivityStack.getInstance().addActivity(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Any key, not only back, clears showNewFeature unless the guide was launched with
        // IS_FROM_NEW_FEATURE. The key then still goes to the default handling.
        if(!fromNewFeature){
            CustomApplication.getInstance().getAppManager().showNewFeature = false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
