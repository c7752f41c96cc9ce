/*
 * Shows a local help page in a WebView with JavaScript on, and picks the Chinese or English asset
 * from the locale when the activity starts. The back key steps through the page history before it
 * reaches the default handling.
 */
package com.elvoro.iVMS.ui.control.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class HelpActivity extends BaseActivity 
{
    /**
     * Assigned in onCreate; onStart and onKeyDown both use it, so they rely on it being set.
     */
    WebView webView = null;
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        
        leftButton.setBackgroundResource(R.drawable.title_btn_back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.help);
        
        webView = (WebView) findViewById(R.id.helpwebView);
        
        WebSettings webSettings = webView.getSettings();
        
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this));
        
        leftButton.setOnClickListener(new HelpBackClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
        {
            // Back leaves the page for the default handling only when the WebView has no earlier
            // page; otherwise it steps back and consumes the key.
            if (webView.canGoBack())
            {
                webView.goBack();
                return true;
            }
            
            break;
        }
            
            default:
            {
                break;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
        // Runs on every start, so the page reloads each time the activity becomes visible. A
        // language ending in zh selects help_cn, and any other language selects help_en.
        if (this.getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
        {
            webView.loadUrl("file:///android_asset/help_cn.html");
        }
        else
        {
            webView.loadUrl("file:///android_asset/help_en.html");
        }
    }
}
