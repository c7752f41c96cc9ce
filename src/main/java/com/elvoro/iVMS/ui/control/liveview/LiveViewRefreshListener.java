/*
 * Dismiss callback that calls the fragment's toggle each time the component it is registered on
 * reports a dismissal.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.DismissCallback;

final class LiveViewRefreshListener implements DismissCallback {

   final LiveViewFragment fragment;

   LiveViewRefreshListener(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss() {
      this.fragment.toggle();
   }
}
