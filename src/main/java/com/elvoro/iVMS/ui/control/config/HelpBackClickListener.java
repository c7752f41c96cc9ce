/*
 * Back button handler for the help screen: it steps back through the web view's page history and
 * finishes the activity only once there is no earlier page.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class HelpBackClickListener implements OnClickListener {

  final HelpActivity activity;

  HelpBackClickListener(HelpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.webView.canGoBack()) {
      activity.webView.goBack();//返回上一页面
    } else {
      activity.finish();
    }
  }
}
