/*
 * Shows stored pictures and videos as expandable groups, with an edit mode for selecting, sharing
 * and deleting them. onStart launches LoadGroupsTask, and refreshOnUiThread posts
 * GroupRebuildRunnable; both work with the groups list that the adapter also reads. Outside edit
 * mode a child tap opens ImagesViewActivity at the item's flat index. In edit mode the tap toggles
 * the file's selected flag together with its place in selectedItems, and these two must stay in
 * step. reloadFiles and deleteSelectedFiles re-sync the selection after MediaStore changes.
 */
package com.elvoro.iVMS.ui.control.images;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.ItemGroup;
import com.elvoro.iVMS.entity.MediaType;
import com.elvoro.iVMS.media.storage.MediaStore;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PictureVideoFragment extends BaseFragment {
	private final String logTag = "PictureVideoFragment";
	/**
	 * The adapter is given this same list of ItemGroup entries.
	 */
	final ArrayList groups = new ArrayList();
	/**
	 * Files whose selected flag is true; every add or remove goes with a flag change, and
	 * reloadFiles may swap in a new list.
	 */
	List selectedItems = new LinkedList();

	private View rootView;
	private View footerView;

	private FrameLayout headerContainer;
	private TextView selectionLabel;
	private ImageView editToggle;
	ExpandableListView listView;

	private LinearLayout selectionBar;
	private Button shareButton;
	private Button deleteButton;

	MediaStore imageManager;

	boolean editMode;

	/**
	 * Built once per view in onCreateView and shown by showConfirmDialog.
	 */
	AlertDialog confirmDialog;

	TextView emptyView;

	PictureGroupAdapter adapter;

	// Opens the image viewer, or toggles the item's selection in edit mode
	final void onChildClicked(int groupPosition, int childPosition,
			ImageView checkView) {
		// The flat index is the item count of all earlier groups plus the child position: with
		// groups of 4 and 3 items, group 1 child 2 gives 6.
		int offset = 0;
		ItemGroup group = (ItemGroup) this.groups.get(groupPosition);
		if (!this.editMode) {
			for (int index = 0; index < groupPosition; index++) {
				offset += ((ItemGroup) this.groups.get(index)).getItemCount();
			}
			Bundle bundle = new Bundle();
			bundle.putInt("current_image_index", offset + childPosition);
			Intent intent = new Intent(this.getActivity(),
					ImagesViewActivity.class);
			intent.putExtras(bundle);
			this.getActivity().startActivity(intent);
			return;
		}

		// In edit mode the flag, the list and the check mark change together.
		MediaFile file = (MediaFile) group.items.get(childPosition);
		if (!file.selected) {
			file.selected = true;
			this.selectedItems.add(file);
			checkView.setVisibility(View.VISIBLE);
		} else {
			file.selected = false;
			this.selectedItems.remove(file);
			checkView.setVisibility(View.GONE);
		}
		// Share and delete stay enabled only while at least one file is selected.
		this.setActionsEnabled(this.selectedItems.size() > 0);
		this.updateSelectionLabel(true, this.selectedItems.size());
	}

	private void setActionsEnabled(boolean enabled) {
		this.shareButton.setEnabled(enabled);
		this.deleteButton.setEnabled(enabled);
	}

	/**
	 * With selected set, the count is appended, e.g. label(3); otherwise the label is shown bare.
	 */
	final void updateSelectionLabel(boolean selected, int count) {
		String text = this.getResources().getString(R.string.selection_label);

		if (selected) {
			String str = text + "(" + count + ")";
			selectionLabel.setText(str);
		} else {
			selectionLabel.setText(text);
		}
	}

	// Reloads the files and carries the current selection over to the new entries
	final boolean reloadFiles() {
		// Each selected file is looked up again by description and path, then marked and kept;
		// files the store no longer returns drop out of the selection.
		this.imageManager.refresh();
		if (!this.selectedItems.isEmpty()) {
			List reselected = new LinkedList();
			Iterator iterator = this.selectedItems.iterator();
			while (iterator.hasNext()) {
				MediaFile file = (MediaFile) iterator.next();
				MediaFile reloaded = this.imageManager.getRecord(file.description,
						file.path);
				if (reloaded != null) {
					reloaded.selected = true;
					reselected.add(reloaded);
				}
			}
			this.selectedItems = reselected;
		}
		// The method always returns true.
		this.refreshOnUiThread();
		return true;
	}

	final void toggleEditMode() {
		if (!this.editMode) {
			// Entering edit mode shows a zero count, hides the header, and shows the selection bar
			// and footer.
			this.editMode = true;
			this.updateSelectionLabel(true, 0);
			editToggle.setBackgroundResource(R.drawable.checkbox_border);
			headerContainer.setVisibility(View.INVISIBLE);
			selectionBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 0, 0, 0);
		} else {
			// Leaving clears every flag and redraws first so no check marks remain, then pulls the
			// footer up by a negative top padding equal to its height.
			clearSelection();
			adapter.notifyDataSetChanged();
			headerContainer.setVisibility(View.VISIBLE);
			this.updateSelectionLabel(false, 0);
			editToggle.setBackgroundResource(R.drawable.checkbox_background);
			selectionBar.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			footerView.setPadding(0, -footerView.getHeight(), 0, 0);
			this.setActionsEnabled(false);
			this.editMode = false;
		}
	}

	/**
	 * Resets the flag on every selected file, then empties the list once the iterator is
	 * exhausted.
	 */
	private void clearSelection() {
		if (!selectedItems.isEmpty()) {
			Iterator iterator = selectedItems.iterator();

			do {
				if (!iterator.hasNext()) {
					selectedItems.clear();
					break;
				}

				((MediaFile) iterator.next()).selected = false;
			} while (true);
		}
	}

	/**
	 * The host must be a RootActivity; the group rebuild runs on its UI thread.
	 */
	final void refreshOnUiThread() {
		((RootActivity) getActivity()).runOnUiThread(new GroupRebuildRunnable(
				this));
	}

	final void deleteSelectedFiles() {
		// Prunes the store's empty dates, drops the selection list and rebuilds; once no group
		// remains it leaves edit mode and shows the empty tip.
		this.imageManager.pruneEmptyDates();
		this.selectedItems.clear();
		this.refreshOnUiThread();
		this.adapter.notifyDataSetChanged();
		this.updateSelectionLabel(true, 0);
		if (this.groups.isEmpty()) {
			this.toggleEditMode();
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	// Shares the selected files; any selected video switches the type to a generic stream
	final void shareSelectedFiles() {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		boolean hasVideo = false;
		if (this.groups != null && this.groups.size() > 0) {
			for (Object item : this.groups) {
				ItemGroup group = (ItemGroup) item;
				if (group != null && group.items.size() > 0) {
					for (MediaFile file : (List<MediaFile>) group.items) {
						if (file != null && file.selected
								&& !TextUtils.isEmpty(file.name)) {
							uris.add(Uri.parse("file://" + file.name));
							if (file.type == MediaType.VIDEO) {
								hasVideo = true;
							}
						}
					}
				}
			}
		}
		if (!uris.isEmpty()) {
			Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
			if (!hasVideo) {
				intent.setType("image/*");
			} else {
				intent.setType("application/octet-stream");
			}
			intent.putParcelableArrayListExtra("android.intent.extra.STREAM",
					uris);
			this.startActivity(intent);
		}
	}

	final void showConfirmDialog() {
		this.confirmDialog.show();
	}

	@Override
	public final void refresh() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each call rebuilds the view and recreates the dialog, the adapter and the listeners
		// along with it.
		super.setOrientation(1);
		currentMode = FLAG_F;
		this.imageManager = MediaStore.getInstance();
		this.editMode = false;
		this.rootView = inflater.inflate(R.layout.image_video_fragment_f,
				container, false);
		View root = this.rootView;
		// The header frame belongs to RootActivity and is hidden while edit mode is on.
		this.headerContainer = ((RootActivity) getActivity())
				.getContentFrame();
		this.selectionLabel = (TextView) this.rootView
				.findViewById(R.id.selection_label);
		this.editToggle = (ImageView) this.rootView
				.findViewById(R.id.edit_toggle);
		this.listView = (ExpandableListView) this.rootView
				.findViewById(R.id.group_list);
		this.footerView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.common_list_footer, (ViewGroup) null);
		this.listView.addFooterView(this.footerView);
		this.selectionBar = (LinearLayout) this.rootView
				.findViewById(R.id.selection_bar);
		this.shareButton = (Button) this.rootView
				.findViewById(R.id.share_button);
		this.deleteButton = (Button) this.rootView
				.findViewById(R.id.delete_button);
		// Confirming the dialog calls into FragmentRefreshListener, which holds this fragment.
		this.confirmDialog = ConfirmDialogs.createConfirmDialog(this
				.getActivity(), new FragmentRefreshListener(this));
		this.emptyView = (TextView) this.rootView.findViewById(R.id.empty_tip);
		this.adapter = new PictureGroupAdapter(this, this.groups);
		listView.setAdapter(this.adapter);
		this.listView.setOnGroupClickListener(new GroupClickListener(this));
		this.editToggle.setVisibility(View.VISIBLE);
		this.editToggle.setBackgroundResource(2130837719);
		this.editToggle.setEnabled(true);
		// Starts outside edit mode: the selection bar is hidden and the footer is pulled up by its
		// full height so it takes no space.
		this.selectionBar.setVisibility(View.GONE);
		this.footerView.setVisibility(View.GONE);
		this.footerView.setPadding(
				0,
				-(int) getResources().getDimension(
						R.dimen.common_list_footer_height), 0, 0);
		this.setActionsEnabled(false);
		// Each button handler is its own listener class holding this fragment.
		this.editToggle.setOnClickListener(new ReloadClickListener(this));
		this.shareButton.setOnClickListener(new ExpandClickListener(this));
		this.deleteButton.setOnClickListener(new CollapseClickListener(this));
		this.adapter.setImageRequestListener(new PictureLoadListener(this));
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		Log.i(this.logTag, "onDestroyView");
		// Clears the selection flags and the shared image cache as the view goes away.
		this.clearSelection();
		ImageCache.getInstance().clearCache();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		Log.i(this.logTag, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.e(this.logTag, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.i(this.logTag, "onStart");
		super.onStart();
		// Groups load again on every start, with three null parameters.
		LoadGroupsTask loadTask = new LoadGroupsTask(this);
		Object[] params = new Object[3];
		params[0] = null;
		params[1] = null;
		params[2] = null;
		loadTask.execute(params);
	}

	@Override
	public void onStop() {
		Log.i(this.logTag, "onStop");
		super.onStop();
	}
}
