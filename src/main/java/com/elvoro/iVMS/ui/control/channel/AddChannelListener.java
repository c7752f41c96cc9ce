/*
 * Handles the confirm button of a name dialog. An empty name in the EditText shows the activity's
 * shared dialog with a resource message, and so does a false result from the GroupStore call.
 * Otherwise the local and then the ezviz groups are scanned for any checked channel. If none is
 * found a toast is shown; if one is found the name and all groups go to
 * ChannelListActivity.addFavoriteGroup.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.ui.component.ToastUtil;

import java.util.ArrayList;

final class AddChannelListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	private EditText editText;

	public AddChannelListener(ChannelListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (TextUtils.isEmpty(editText.getText().toString())) {
			String value = activity.getResources().getString(
					2131361848);
			activity.dialog.setMessage(value);
			activity.dialog.show();
		} else {
			// The same text is read again when passed to addFavoriteGroup, so the field must stay
			// unchanged until then.
			RecordGroup g = new RecordGroup(editText.getText().toString());
			if (GroupStore.getInstance().deleteChannelRecord(g)) {

				boolean hasChecked = false;
				// hasChecked is reset for each group and the outer break stops at the first group
				// holding a checked channel, so after the loop it is true only if some local group
				// has one.
				for (Object d : activity.localGroups) {
					hasChecked = false;
					for (Object item : ((ChannelGroup) d).channels) {
						if (((ChannelItem) item).checked) {
							hasChecked = true;
							break;
						}
					}
					if (hasChecked) {
						break;
					}
				}

				// The ezviz groups are scanned only when no local channel was checked.
				if (!hasChecked) {
					for (Object d : activity.ezvizGroups) {
						hasChecked = false;
						for (Object item : ((ChannelGroup) d).channels) {
							if (((ChannelItem) item).checked) {
								hasChecked = true;
								break;
							}
						}
						if (hasChecked) {
							break;
						}
					}
				}

				if (!hasChecked) {
					ToastUtil.showMessage(activity,
							2131361889);
				} else {
					// A new list is built, local groups first and then ezviz groups, so the
					// activity's own two lists are not appended to.
					ArrayList l = new ArrayList();
					l.addAll(activity.localGroups);
					l.addAll(activity.ezvizGroups);
					ChannelListActivity.addFavoriteGroup(activity, editText.getText().toString(),
							l);
					editText.setText("");
				}
			} else {
				String value = "";
				value = activity.getResources().getString(
						2131361847);

				activity.dialog.setMessage(value);
				activity.dialog.show();
			}
		}
	}
}
