/*
 * Click handler in the local configuration fragment that opens the password configuration screen,
 * building an explicit intent against the fragment's root activity and starting it from the
 * fragment.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenPasswordConfigListener implements OnClickListener {

  final LocalConfigFragment fragment;

  OpenPasswordConfigListener(LocalConfigFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(fragment.getRootActivity(), PasswordConfigActivity.class);
    fragment.startActivity(intent);
  }
}
