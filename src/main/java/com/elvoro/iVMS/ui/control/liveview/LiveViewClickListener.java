/*
 * Click handler that, for any view it is attached to, opens the fragment's channel list through
 * the static LiveViewFragment.openChannelList.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;
import android.view.View.OnClickListener;

final class LiveViewClickListener implements OnClickListener {

   final LiveViewFragment fragment;

   LiveViewClickListener(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      LiveViewFragment.openChannelList(this.fragment);
   }
}
