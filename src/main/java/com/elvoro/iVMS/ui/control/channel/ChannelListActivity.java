/*
 * Screen that lists channels in expandable groups, with favorite groups rebuilt from stored group
 * records placed ahead of the device groups that the base class loads. The incoming window index
 * picks the mode. In select mode, tapping a channel returns it for that window with result 444.
 * Otherwise up to 16 channels are checked and then saved as the remembered selection or stored as
 * a new favorite group. memoryChannels holds the current selection: every check change rebuilds it
 * through saveSelection, and buildGroup reads it to decide which rows start checked.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.common.constant.ChannelGroupType;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.RecordSegment;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.component.ChannelExpandableListView;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteGroup;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteItem;
import com.elvoro.iVMS.ui.control.main.MainController;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelListActivity extends BaseChannelActivity implements View.OnClickListener, CheckChangeListener {
    /**
     * Favorite groups only, in the same order as the front of groupList. Its size marks where
     * favorites end and device groups begin.
     */
    ArrayList allGroups = new ArrayList();
    private RelativeLayout emptyView;
    private ImageView addButton;
    private TextView selectedCountText;
    /**
     * Target window from the launching intent. A value of -1 means no window was given, which
     * leaves select mode off.
     */
    int windowIndex = -1;
    /**
     * Built in onCreate only outside select mode, and null in select mode.
     */
    AlertDialog dialog;
    /**
     * Index in groupList of the one expanded group, or -1 when all groups are collapsed.
     */
    int expandedGroup = -1;
    /**
     * Favorite group chosen for deletion by showDeleteDialog.
     */
    FavoriteGroup selectedGroup;
    /**
     * True when a window index was given. A tap then picks a single channel, and no footer is
     * added and the add and count controls get no listeners.
     */
    boolean selectMode = false;

    /**
     * 选中的通道列表
     */
    private ArrayList memoryChannels = new ArrayList();


    /**
     * Assigned in applyLayoutForOrientation, so both panels are null until that method first runs.
     */
    private View leftPanel;
    private View rightPanel;

    /**
     * Turns a stored group record into a favorite group, keeping only segments whose device and
     * stream entry still resolve. Returns null when none resolve, so an empty favorite is never
     * listed.
     */
    private FavoriteGroup buildGroup(RecordGroup groupRecord) {
        ArrayList channels = new ArrayList();
        Iterator iterator = groupRecord.getSegments().iterator();
        FavoriteGroup result = null;
        while (iterator.hasNext()) {
            RecordSegment segment = (RecordSegment) iterator.next();
            BaseRecord obj = null;
            BaseEntry channel = null;
            // Kind 0 is looked up in the local repository by offset and resolved by channel and
            // stream type. Kind 1 is looked up by name through DeviceManager, and only while the
            // Ezviz account is logged in. Any other case leaves obj null and the segment is
            // skipped.
            if (segment.kind == 0) {
                obj = DeviceRepositoryImpl.getInstance().findDeviceById(segment.offset);
                channel = obj == null ? null : ((Camera2) obj).findEntry(segment.channel, segment.streamType);
            } else if (LoginState.EZVIZ_LOGIN == EzvizAccountManager.getInstance().getState() && segment.kind == 1) {
                obj = DeviceManager.getInstance().findChannelByName(segment.source);
                channel = obj == null ? null : ((Device) obj).findEntry(segment.streamType);
            }
            if (obj == null || channel == null) {
                continue;
            }
            ChannelItem channelItem = new FavoriteItem(segment.kind, segment.source, segment.groupId, segment.offset, segment.channel, segment.streamType, obj.getTitle(), channel.title, obj.isSelected());
            // Starts the row checked when it matches an entry of the current selection, so a
            // favorite shows channels that are already chosen.
            channelItem.checked = isSelectable(channelItem);
            channels.add(channelItem);
        }
        if (channels.size() > 0) {
            result = new FavoriteGroup(groupRecord.groupId, groupRecord.name, channels, ChannelGroupType.FAVORITE);
        }

        return result;
    }

    /**
     * Builds a MemoryChannel for the tapped child, tagged with this screen's window index. Returns
     * it under the extra selected_channel with result code 444 and closes the screen.
     */
    static void selectChannel(ChannelListActivity activity, int groupIndex, int childIndex) {
        ChannelGroup2 group = (ChannelGroup2) activity.groupList.get(groupIndex);
        ChannelItem channel;
        if (group.type == ChannelGroupType.FAVORITE) {
            channel = (ChannelItem) ((FavoriteGroup) group).channels.get(childIndex);
        } else if (group.type != ChannelGroupType.DEVICE_LOCAL && group.type != ChannelGroupType.DEVICE_EZVIZ) {
            channel = null;
        } else {
            channel = (ChannelItem) ((ChannelGroup2) activity.groupList.get(groupIndex)).channels.get(childIndex);
        }
        MemoryChannel memoryChannel = new MemoryChannel(channel.type, channel.channelId, channel.deviceId, channel.channelNo, channel.source, activity.windowIndex);
        Intent intent = new Intent();
        intent.putExtra("selected_channel", memoryChannel);
        activity.setResult(444, intent);
        activity.finish();
    }

    /**
     * Stores the group, then asks for confirmation. The OK listener receives the group, and the
     * cancel listener receives only the activity.
     */
    static void showDeleteDialog(ChannelListActivity activity, FavoriteGroup group) {
        activity.selectedGroup = group;
        FavoriteGroup target = activity.selectedGroup;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tts_dialog_title);
        builder.setMessage(activity.getResources().getString(R.string.delete) + "?");
        builder.setPositiveButton(R.string.ok, new DeleteChannelListener(activity, target));
        builder.setNegativeButton(R.string.cancel, new DismissListener(activity));
        ((Dialog) builder.create()).show();
    }

    /**
     * 把选中的通道保存为新的收藏分组
     */
    static void addFavoriteGroup(ChannelListActivity activity, String name, ArrayList groups) {
        // Each checked channel of each passed group becomes one segment. groupType 0 resolves
        // through the local repository by groupId, and groupType 1 resolves through DeviceManager
        // by deviceName.
        RecordGroup record = new RecordGroup(name);
        // Starts from an empty segment list so that only the checked channels below are stored.
        record.getSegments().clear();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChannelGroup group = (ChannelGroup) iterator.next();
            for (ChannelItem channel : (ArrayList<ChannelItem>) group.channels) {
                if (channel.checked) {
                    BaseEntry entry;
                    BaseRecord device;
                    if (group.groupType == 0) {
                        device = DeviceRepositoryImpl.getInstance().findDeviceById(group.groupId);
                        entry = ((Camera2) device).findEntry(channel.channelNo, channel.source);
                    } else if (group.groupType == 1) {
                        device = DeviceManager.getInstance().findChannelByName(group.deviceName);
                        entry = ((Device) device).findEntry(channel.source);
                    } else {
                        entry = null;
                        device = null;
                    }
                    record.addSegment(new RecordSegment(device.getLocation(), device.state, device.getRecordId(), entry.type, entry.index));
                }
            }
        }
        // Persists the record before rebuilding it. If the rebuilt group is null because no
        // segment resolves, only the store changes.
        GroupStore.getInstance().addChannelRecord(record);
        FavoriteGroup favoriteGroup = activity.buildGroup(record);
        if (favoriteGroup != null) {
            // Inserting at allGroups.size() places the new favorite right after the existing
            // favorites and ahead of the device groups; with 2 favorites it goes to index 2.
            activity.groupList.add(activity.allGroups.size(), favoriteGroup);
            activity.allGroups.add(favoriteGroup);
        }
        activity.adapter.notifyDataSetChanged();
        // 只展开新加入的分组
        for (int i = 0; i < activity.groupList.size(); i++) {
            // allGroups.size() - 1 is the index of the last favorite, which is the new group when
            // one was added. With three favorites, index 2 expands and every other group
            // collapses.
            if (i == activity.allGroups.size() - 1) {
                activity.channelListView.expandGroup(i);
                activity.expandedGroup = i;
            } else {
                activity.channelListView.collapseGroup(i);
            }
        }
    }

    /**
     * 保存已经选中的通道列表
     */
    private void saveSelection(boolean needSave) {
        // Walks local groups, then Ezviz groups, numbering checked channels with one running
        // index. With two local channels and one Ezviz channel checked, the indices are 0, 1 and
        // 2. Local entries get type 0 and a null device id; Ezviz entries get type 1 and the
        // group's device name.
        ArrayList newChannels = new ArrayList();
        int index = 0;
        Iterator iterator = localGroups.iterator();
        while (iterator.hasNext()) {
            ChannelGroup group = (ChannelGroup) iterator.next();
            Iterator iterator2 = group.channels.iterator();
            while (iterator2.hasNext()) {
                ChannelItem localChannel = (AnalogChannel) iterator2.next();
                if (localChannel.checked) {
                    newChannels.add(new MemoryChannel(0, localChannel.channelId, null, localChannel.channelNo, localChannel.source, index));
                    index++;
                }
            }
        }
        iterator = ezvizGroups.iterator();
        while (iterator.hasNext()) {
            ChannelGroup group = (ChannelGroup) iterator.next();
            Iterator iterator2 = group.channels.iterator();
            while (iterator2.hasNext()) {
                ChannelItem ezvizChannel = (IpChannel) iterator2.next();
                if (ezvizChannel.checked) {
                    newChannels.add(new MemoryChannel(1, ezvizChannel.channelId, group.deviceName, ezvizChannel.channelNo, ezvizChannel.source, index));
                    index++;
                }
            }
        }
        // The in-memory selection is always replaced, even by an empty list. The shared cache is
        // overwritten only when needSave is set and at least one channel is checked, so an empty
        // selection never clears it.
        memoryChannels.clear();
        memoryChannels.addAll(newChannels);
        if (newChannels.size() > 0 && needSave) {
            MemoryChannelCache.getInstance().removeAllChannels();
            MemoryChannelCache.getInstance().addChannels(newChannels);
        }
    }

    /**
     * Removes the group from the store and from both lists, then collapses every group and resets
     * expandedGroup, because the removal shifts the indices of later groups.
     */
    static void deleteFavoriteGroup(ChannelListActivity activity, FavoriteGroup group) {
        GroupStore.getInstance().removeChannelById(group.groupId);
        activity.groupList.remove(group);
        activity.allGroups.remove(group);
        activity.adapter.notifyDataSetChanged();
        for (int i = 0; i < activity.groupList.size(); i++) {
            activity.channelListView.collapseGroup(i);
        }
        activity.expandedGroup = -1;
    }

    /**
     * Flips one child's check mark and returns true. If 16 channels are already checked and this
     * one is not, it only shows the limit hint and returns false. Unchecking is always allowed.
     */
    static boolean toggleChannel(ChannelListActivity activity, int groupIndex, int childIndex) {
        boolean handled = false;
        ChannelItem channel = (ChannelItem) ((ChannelGroup2) activity.groupList.get(groupIndex)).channels.get(childIndex);
        if (activity.countChecked() >= 16 && !channel.checked) {
            ToastUtil.showMessage(activity, R.string.channel_max_hint);
        } else {
            if (channel.checked) {
                activity.onCheckChanged(false, groupIndex, 0);
            } else {
                activity.onCheckChanged(false, groupIndex, 2);
            }
            channel.checked = !channel.checked;
            // Hands the new state and groupList to ChannelSyncUtil. saveSelection(false) then
            // rebuilds memoryChannels without persisting, and the count label and list are
            // refreshed.
            ChannelSyncUtil.syncCheckState(channel, activity.groupList);
            activity.saveSelection(false);
            activity.updateSelectedCount();
            activity.adapter.notifyDataSetChanged();
            handled = true;
        }
        return handled;
    }

    /**
     * Clears all four group lists, then builds favorites from every stored record before the base
     * class load runs. Favorites therefore take the first slots in groupList, and allGroups
     * mirrors them.
     */
    @Override protected final void loadGroups() {
        groupList.clear();
        localGroups.clear();
        ezvizGroups.clear();
        allGroups.clear();
        Iterator iterator = GroupStore.getInstance().getChannelRecords().iterator();
        // The loop exits only through the return, once the record iterator is exhausted.
        while (true) {
            if (!iterator.hasNext()) {
                super.loadGroups();
                adapter.notifyDataSetChanged();
                return;
            }
            FavoriteGroup group = buildGroup((RecordGroup) iterator.next());
            if (group != null) {
                groupList.add(group);
                allGroups.add(group);
            }
        }
    }

    /**
     * Acts only when isChecked is true. If the group has nothing checked and 32 or more channels
     * are checked overall, it only shows a hint. Otherwise position 0 or 1 unchecks every checked
     * child, and position 2 checks children from the top.
     */
    @Override public final void onCheckChanged(boolean isChecked, int groupIndex, int position) {
        if (isChecked) {
            ChannelGroup2 group = (ChannelGroup2) groupList.get(groupIndex);
            int selectedCount = countChecked();
            if (!group.hasCheckedChannel() && selectedCount >= 32) {
                ToastUtil.showMessage(this, R.string.channel_max_hint);
            } else {
                // This only warns. With 10 channels checked and an unchecked 10-channel group, 20
                // exceeds 16, so the hint shows and processing continues; case 2 still caps the
                // count.
                if (!group.hasCheckedChannel() && selectedCount + group.getChannelCount() > 16) {
                    ToastUtil.showMessage(this, R.string.channel_max_hint);
                }

                if (group instanceof FavoriteGroup) {
                    FavoriteGroup favoriteGroup = (FavoriteGroup) group;
                    switch (position) {
                        case 0:
                        case 1: {
                            Iterator iter = favoriteGroup.channels.iterator();
                            while (iter.hasNext()) {
                                ChannelItem channel = (ChannelItem) iter.next();
                                if (channel.checked) {
                                    channel.checked = false;
                                    ChannelSyncUtil.syncCheckState(channel, groupList);
                                }
                            }
                            saveSelection(false);
                            updateSelectedCount();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        case 2: {
                            // Free slots under the limit of 16, capped at the group size. With 10
                            // checked and an 8-channel group, 6 is below 8, so the first 6
                            // children are checked. A negative value checks none.
                            int count = 16 - countChecked();
                            int channelCount = favoriteGroup.getChannelCount();
                            if (count > channelCount) {
                                count = channelCount;
                            }

                            for (int index = 0; index < count; index++) {
                                ChannelItem channel = (ChannelItem) favoriteGroup.channels.get(index);
                                channel.checked = true;
                                ChannelSyncUtil.syncCheckState(channel, groupList);
                            }
                            saveSelection(false);
                            updateSelectedCount();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        default:
                            break;
                    }
                } else if (group instanceof ChannelGroup) {
                    ChannelGroup deviceGroup = (ChannelGroup) group;
                    switch (position) {
                        case 0:
                        case 1: {
                            Iterator iter = deviceGroup.channels.iterator();
                            while (iter.hasNext()) {
                                ChannelItem channel = (ChannelItem) iter.next();
                                if (channel.checked) {
                                    channel.checked = false;
                                    ChannelSyncUtil.syncCheckState(channel, groupList);
                                }
                            }
                            saveSelection(false);
                            updateSelectedCount();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        case 2: {
                            // Here the free slots subtract countSelected for this group rather
                            // than the overall countChecked, then are capped at the group size in
                            // the same way.
                            int count = 16 - countSelected(deviceGroup);
                            int channelCount = deviceGroup.getChannelCount();
                            if (count > channelCount) {
                                count = channelCount;
                            }

                            for (int index = 0; index < count; index++) {
                                ChannelItem channel = (ChannelItem) deviceGroup.channels.get(index);
                                channel.checked = true;
                                ChannelSyncUtil.syncCheckState(channel, groupList);
                            }
                            saveSelection(false);
                            updateSelectedCount();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * True when any entry of the remembered selection matches the item. A type 0 item compares its
     * type, channelId, channelNo and source with the entry's getIndex, getEndTime, getKind and
     * getStreamType. A type 1 item compares its type, deviceId and source with getIndex, getName
     * and getStreamType. Any other type, or an empty selection, gives false.
     */
    @Override protected final boolean isSelectable(ChannelItem channel) {
        Iterator iterator = memoryChannels.iterator();
        boolean selectable = false;
        MemoryChannel memoryChannel;
        while (iterator.hasNext()) {
            memoryChannel = (MemoryChannel) iterator.next();
            if (channel.type == 0) {
                if (channel.type == memoryChannel.getIndex()) {
                    if (channel.channelId == memoryChannel.getEndTime()) {
                        if (channel.channelNo == memoryChannel.getKind()) {
                            if (channel.source == memoryChannel.getStreamType()) {
                                selectable = true;
                                break;
                            }
                        }
                    }
                }
            }
            if ((channel.type == 1) &&
                    channel.type == memoryChannel.getIndex() &&
                    channel.deviceId.equals(memoryChannel.getName()) &&
                    channel.source == memoryChannel.getStreamType()) {
                selectable = true;
                break;
            }
        }
        return selectable;
    }

    /**
     * Lays out the screen for the orientation reported by the SDK helper, then applies the
     * mode-specific title and controls. Runs from onCreate and again on each configuration change.
     */
    private void applyLayoutForOrientation() {
        leftPanel = findViewById(R.id.left_panel);
        rightPanel = findViewById(R.id.full_mask_view);
        ViewGroup.LayoutParams layoutParams = leftPanel.getLayoutParams();
        if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
            // In landscape, the left panel's width is the display height in pixels and the window
            // goes fullscreen over the shared black overlay, with the body container hidden.
            // Portrait restores full width, clears fullscreen and hides the overlay.
            layoutParams.width = this.getResources().getDisplayMetrics().heightPixels;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MainController.overlayFrame.setBackgroundColor(getResources().getColor(R.color.black));
            MainController.overlayFrame.setVisibility(View.VISIBLE);
            bodyContainer.setVisibility(View.GONE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            bodyContainer.setVisibility(View.VISIBLE);
            MainController.overlayFrame.setVisibility(View.GONE);
        }
        leftPanel.setLayoutParams(layoutParams);

        // Select mode only changes the title and hides the empty view. Otherwise a footer is
        // added, and the add and count controls are wired to onClick.
        if (selectMode) {
            titleView.setText(R.string.select_channel_hint);
            emptyView = (RelativeLayout) findViewById(R.id.list_empty);
            emptyView.setVisibility(View.GONE);
        } else {
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null, false);
            channelListView.addFooterView(footerView);
            titleView.setText(R.string.channel_title);
            addButton.setOnClickListener(this);
            selectedCountText.setOnClickListener(this);
        }
    }

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int ADD_DIALOG = 0;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_channel);

        windowIndex = getIntent().getIntExtra("selected_window_index", -1);
        // A non-negative window index means the caller wants one channel for that window, so any
        // orientation is allowed and select mode is on. Otherwise the screen is fixed to portrait.
        if (windowIndex >= 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            selectMode = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            String message = this.getResources().getString(R.string.module_not_running_hint);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tts_dialog_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok,new ShowDialogListener(this));
            dialog = builder.create();
        }
        // Must run before loadGroups, because buildGroup marks rows checked by comparing them with
        // this selection.
        memoryChannels.addAll(MemoryChannelCache.getInstance().getChannels());
        rightButton.setVisibility(View.INVISIBLE);
        channelListView = ((ChannelExpandableListView) this.findViewById(R.id.channel_list_view));
        addButton = (ImageView) this.findViewById(R.id.add_button);
        selectedCountText = ((TextView) this.findViewById(R.id.selected_count));
        leftButton.setOnClickListener(this);
        // The adapter must exist before loadGroups, which calls notifyDataSetChanged on it.
        adapter = new ChannelListAdapter(this, groupList, selectMode);
        adapter.setCheckListener(this);
        channelListView.setAdapter(adapter);
        loadGroups();
        if (!selectMode) {
            updateSelectedCount();
        }
        // Runs after addButton and selectedCountText are found, since it attaches click listeners
        // to them. It also runs before rightPanel is used below, since it assigns rightPanel.
        applyLayoutForOrientation();
        super.bindRefresh();
        EzvizAccountManager.getInstance().addListener(sdkSession);
        rightPanel.setOnClickListener(new CancelClickListener(this));
        channelListView.setOnGroupClickListener(new GroupClickListener(this));
        channelListView.setOnChildClickListener(new ChildClickListener(this));
        channelListView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Shows the selected label followed by the checked count in parentheses; with 3 checked, the
     * text ends in (3).
     */
    final void updateSelectedCount() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(getResources().getString(R.string.channel_selected));
        sBuffer.append("(").append(countChecked()).append(")");
        selectedCountText.setText(sBuffer.toString());
    }

    @Override public void finish() {
        super.finish();
    }

    /**
     * Result 444 without an intent carries no chosen channel back to the window caller. Result 222
     * ends the normal list.
     */
    @Override public void onBackPressed() {
        if (selectMode) {
            setResult(444);
        } else {
            setResult(222);
        }
        finish();
    }

    @Override public void onClick(View view) {
        boolean relayoutNeeded = false;
        switch (view.getId()) {
            case R.id.main_left_button:
                if (selectMode) {
                    setResult(444);
                } else {
                    setResult(222);
                }
                relayoutNeeded = true;
                break;
            // Needs at least one checked channel. It then persists the selection to
            // MemoryChannelCache, returns 222 and closes.
            case R.id.selected_count:
                selectedCountText.setPressed(true);
                if (countChecked() == 0) {
                    ToastUtil.showMessage(this, R.string.tts_select_channel_hint);
                    return;
                }
                this.saveSelection(true);
                Intent intent = new Intent();
                setResult(222, intent);
                relayoutNeeded = true;
                break;
            case R.id.add_button:
                // Allows at most 32 stored favorite groups and needs at least one checked channel
                // before the name dialog opens.
                if (GroupStore.getInstance().getChannelRecords().size() >= 32) {
                    ToastUtil.showMessageText(this,this.getResources().getString(R.string.module_not_running_hint));
                    return;
                }
                if (countChecked() == 0) {
                    ToastUtil.showMessage(this,R.string.tts_select_channel_hint);
                    return;
                }
                this.showDialog(ADD_DIALOG);
                return;
        }
        // Only the back and save paths reach here with the flag set; the add path has already
        // returned.
        if (relayoutNeeded) finish();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Redoes the panel sizes and overlay in place for configuration changes that the activity
        // handles itself.
        applyLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the group-name dialog for ADD_DIALOG, and any other id returns null. The framework
     * creates it once per id and reuses it, so the same EditText is shared by every opening and
     * handed to both listeners.
     */
    @Override protected Dialog onCreateDialog(int dialogId) {
        Dialog dialog = null;
        View layout;
        AlertDialog.Builder builder;
        EditText text;
        switch (dialogId) {
            case ADD_DIALOG:
                layout = LayoutInflater.from(this).inflate(R.layout.layout_name_dialog,null);
                text = (EditText) layout.findViewById(R.id.name);
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.group_name);
                builder.setView(layout);
                builder.setPositiveButton(R.string.ok, new AddChannelListener(this, text));
                builder.setNegativeButton(R.string.cancel, new ClearTextListener(this, text));
                dialog = builder.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

}
