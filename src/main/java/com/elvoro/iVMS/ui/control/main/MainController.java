/*
 * Runs the main screen: it wires the sliding side menu, its overlay and toggle icon, and swaps the
 * content fragment when a menu row is chosen. The constructor finds the views, sizes the menu
 * frame, builds the menu rows, attaches this package's listener classes and registers callbacks on
 * app-wide message and account managers, which removeListeners undoes. The live-view fragment
 * stays in the content layout and is only hidden, while each other page is added as the single
 * "other_fragment" and removed on the next switch. Both tags let the constructor find the
 * fragments again when the activity is recreated.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.ui.component.MyFrameLayout;
import com.elvoro.iVMS.ui.component.NumberIndicatorsView;
import com.elvoro.iVMS.ui.component.PaneLayoutParams;
import com.elvoro.iVMS.ui.component.SlidingPaneLayout;
import com.elvoro.iVMS.ui.control.alarm.AlarmFragment;
import com.elvoro.iVMS.ui.control.config.LocalConfigFragment;
import com.elvoro.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.elvoro.iVMS.ui.control.ezviz.EZVIZFragment;
import com.elvoro.iVMS.ui.control.images.PictureVideoFragment;
import com.elvoro.iVMS.ui.control.liveview.LiveViewFragment;
import com.elvoro.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;

/**
 * 类描述：主页面控制器，统一管理各个功能模块 ；
 */
public final class MainController implements MainCallback {

    ViewFinder host;
    /**
     * The fragment currently in front; PanelSlideHandler tells it whenever the side pane shows or
     * hides.
     */
    SlidingPanelCallback panelCallback;
    SlidingPaneLayout slidingPane;
    private FrameLayout mainFrame;
    private String[] menuTitles;
    ListView menuList;
    MenuAdapter adapter;
    private TypedArray menuIcons;
    /**
     * Raw list of MenuItem in ListView order, so a list position indexes it directly.
     */
    ArrayList menuItems;
    /**
     * Static, so it holds the overlay of the most recently built controller and is reachable
     * without an instance.
     */
    public static FrameLayout overlayFrame;
    ImageView toggleIcon;
    FrameLayout contentFrame;
    MyFrameLayout contentLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Kept across switches and only hidden, while otherFragment is the one non-live page and is
     * null while live view is in front.
     */
    Fragment liveViewFragment;
    Fragment otherFragment;
    /**
     * Set only inside selectMenuItem while a switch is in progress, and reset to null at its end.
     */
    private Fragment pendingFragment;
    /**
     * Read when switching back to live view to choose stopLiveTask over setPlaybackActive, and
     * cleared after every switch.
     */
    boolean liveViewPending = false;
    InputMethodManager inputMethodManager;
    /**
     * Both indexes start at MODE_LIVE because live view is the page the constructor shows first.
     */
    int selectedIndex = BaseFragment.MODE_LIVE;
    int previousIndex = BaseFragment.MODE_LIVE;
    private NumberIndicatorsView badgeView;
    /**
     * Created late in the constructor on that thread; the badge and menu runnables posted through
     * it run on its looper.
     */
    Handler handler = null;
    private DataChangeHandler dataChangeHandler;
    private LoginStateHandler loginStateListener;

    public MainController(ViewFinder viewFinder) {
        // 初始化环境
        host = viewFinder;
        fragmentManager = host.activity.getSupportFragmentManager();
        slidingPane = (SlidingPaneLayout) host.getViewById(R.id.slidingpanel);
        // A fade colour of 0, fully transparent in ARGB, leaves the content unshaded while the
        // pane slides.
        slidingPane.setSliderFadeColor(0);
        mainFrame = (FrameLayout) host.getViewById(R.id.main_frame);
        contentLayout = (MyFrameLayout) host.getViewById(R.id.content_layout);
        // The menu frame gets three quarters of the screen width, or of the height in landscape;
        // for example, a width of 1080 px gives 3*1080/4 = 810 px.
        int width = 0;
        if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
            width = host.activity.getResources().getDisplayMetrics().heightPixels;
        } else {
            width = host.activity.getResources().getDisplayMetrics().widthPixels;
        }
        PaneLayoutParams lp = new PaneLayoutParams(3 * width / 4);
        mainFrame.setLayoutParams(lp);
        toggleIcon = (ImageView) host.getViewById(R.id.switch_icon);
        // With the alarm feature off, badgeView stays null and refreshBadge returns at once.
        if (AppFeatures.alarmEnabled) {
            badgeView = (NumberIndicatorsView) host.getViewById(R.id.local_badge);
            badgeView.setStyle(0);
            refreshBadge();
        }
        contentFrame = (FrameLayout) host.getViewById(R.id.content_frame);
        menuList = (ListView) host.getViewById(R.id.left_menu);
        overlayFrame = (FrameLayout) host.getViewById(R.id.overlay_layer);
        // The menu list starts disabled, and PanelSlideHandler.onShow enables it once the pane
        // shows.
        menuList.setEnabled(false);
        inputMethodManager = (InputMethodManager) host.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This must run before the listeners are attached and before menuItems.get below, because
        // it creates menuItems and adapter.
        loadMenuItems();
        // 侧边栏开关按钮
        toggleIcon.setOnClickListener(new ToggleClickListener(this));

        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        slidingPane.setPanelSlideListener(new PanelSlideHandler(this));
        // 遮罩层的触屏监听
        overlayFrame.setOnTouchListener(new OverlayTouchListener(this));
        // These registrations outlive the screen unless removeListeners is called.
        dataChangeHandler = new DataChangeHandler(this);
        CloudMessageManager.getInstance().addProgressCallback(dataChangeHandler);
        loginStateListener = new LoginStateHandler(this);
        EzvizAccountManager.getInstance().addListener(loginStateListener);

        handler = new Handler();
        // 初始化当前的子fragment
        otherFragment = fragmentManager.findFragmentByTag("other_fragment");
        liveViewFragment = fragmentManager.findFragmentByTag("liveview_fragment");
        // 恢复上一个fragment
        if (liveViewFragment != null) {
            ((LiveViewFragment) liveViewFragment).setAutoPlay(true);
            // When a non-live page was also restored, it is the one in front, so live view must
            // not auto-play.
            if (otherFragment != null) {
                ((LiveViewFragment) liveViewFragment).setAutoPlay(false);
            }
            panelCallback = (BaseFragment) liveViewFragment;
            ((LiveViewFragment) liveViewFragment).setListener(this);
        } else {
            transaction = fragmentManager.beginTransaction();
            liveViewFragment = new LiveViewFragment();
            transaction.add(R.id.content_layout, liveViewFragment, "liveview_fragment").commit();
            panelCallback = (BaseFragment) liveViewFragment;
            ((LiveViewFragment) liveViewFragment).setListener(this);
            // 根据当前账号状态更新EZVIZ菜单图标
            if (AppFeatures.ezvizEnabled) {
                // Syncs the FLAG_G icon with the current account state, and a loading state keeps
                // the icon taken from resources.
                LoginState state = EzvizAccountManager.getInstance().getState();
                MenuItem item = (MenuItem) menuItems.get(BaseFragment.FLAG_G);
                if (state == LoginState.EZVIZ_LOGIN) {
                    item.iconRes = R.drawable.icon_ezviz_icon;
                } else if (state == LoginState.EZVIZ_LOGOUT) {
                    item.iconRes = R.drawable.icon_ezviz_ic_offline;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one MenuItem per title and icon pair, skipping index 5 when ezviz is off and index 3
     * when alarm is off, and later titles move up: with alarm off, title 4 becomes list position
     * 3.
     */
    private void loadMenuItems() {
        menuTitles = host.activity.getResources().getStringArray(R.array.menuTitles);
        menuIcons = host.activity.getResources().obtainTypedArray(R.array.menuIcons);
        menuItems = new ArrayList();
        for (int i = 0; i < menuTitles.length; i++) {
            // 根据功能开关去掉对应的菜单项
            if (!AppFeatures.ezvizEnabled && i == 5) {
                continue;
            }
            if (!AppFeatures.alarmEnabled && i == 3) {
                continue;
            }
            // getResourceId returns -1 when the icon array has no resource at i.
            MenuItem item = new MenuItem(menuTitles[i], menuIcons.getResourceId(i, -1));
            menuItems.add(item);
        }
        // The TypedArray is recycled once every id has been read and must not be used afterwards.
        menuIcons.recycle();
        adapter = new MenuAdapter(host.activity, menuItems);
        menuList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the listeners that the constructor put on the app-wide managers, so a destroyed
     * screen gets no more callbacks.
     */
    final void removeListeners() {
        CloudMessageManager.getInstance().removeProgressCallback(dataChangeHandler);
        CloudMessageManager.getInstance().removeProgressCallback(adapter.indicatorHandler);
        EzvizAccountManager.getInstance().removeListener(loginStateListener);
    }

    /**
     * Shows the cloud message count on the top-bar badge: 0 hides the badge, and 4 shows "4" and
     * makes it visible.
     */
    final void refreshBadge() {
        if (badgeView == null) {
            return;
        }
        int messageCount = CloudMessageManager.getInstance().getDeviceCount();
        if (messageCount == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setNum(messageCount);
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks exactly the row at position as selected and clears all others, while a position
     * outside the list clears every row.
     */
    final void markSelected(int position) {
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem mi = (MenuItem) menuItems.get(i);
            if (i == position) {
                mi.selected = true;
            } else {
                mi.selected = false;
            }
        }
    }

    /**
     * Fragments reach this through the listener passed to them with setListener(this).
     */
    @Override
    public void closeDrawer() {
        host.activity.exitApp();
    }

    /**
     * Handles a menu row tap: it records the old index, marks the new row, closes the pane and
     * resets the overlay and icon every time, but swaps fragments only when the position changes.
     */
    public final void selectMenuItem(int position) {
        previousIndex = selectedIndex;
        selectedIndex = position;
        markSelected(position);
        adapter.notifyDataSetChanged();
        slidingPane.closePane();
        overlayFrame.setVisibility(View.GONE);
        toggleIcon.setImageResource(R.drawable.icon_switch);
        // Tapping the row already shown only closes the pane, and no transaction is started.
        if (previousIndex != position) {
            transaction = fragmentManager.beginTransaction();
            // Leaving live view starts its live task and turns auto-play off before the page is
            // hidden.
            if (previousIndex == BaseFragment.MODE_LIVE && liveViewFragment != null) {
                ((LiveViewFragment) liveViewFragment).startLiveTask();
                ((LiveViewFragment) liveViewFragment).setAutoPlay(false);
            }
            // 移除其他页面，若之前是回放页面则清空回放缓存
            if (otherFragment != null) {
                // The previous page is hidden and removed in the same transaction, and the
                // playback cache is cleared only when leaving playback.
                if (previousIndex == BaseFragment.MODE_PLAYBACK) {
                    PlaybackChannelCache.getInstance().clear();
                }
                transaction.hide(otherFragment);
                transaction.remove(otherFragment);
            }
            // 如果点击直播，显示直播页面
            if (BaseFragment.MODE_LIVE == position) {
                // Live view is added again if missing, otherwise shown, and the transaction is
                // committed here.
                if (liveViewFragment == null) {
                    liveViewFragment = new LiveViewFragment();
                    transaction.add(R.id.content_layout, liveViewFragment, "liveview_fragment").commit();
                } else {
                    transaction.show(liveViewFragment).commit();
                }
                // liveViewPending picks stopLiveTask; otherwise playback is marked active.
                if (liveViewPending) {
                    ((LiveViewFragment) liveViewFragment).stopLiveTask();
                } else {
                    ((LiveViewFragment) liveViewFragment).setPlaybackActive(true);
                }
                ((LiveViewFragment) liveViewFragment).setOrientation(-1);
                ((LiveViewFragment) liveViewFragment).setAutoPlay(true);
                ((LiveViewFragment) liveViewFragment).showSelected();
                ((LiveViewFragment) liveViewFragment).stopAll();
                // The mode is set statically on the class, not on this instance.
                LiveViewFragment.setMode(BaseFragment.MODE_LIVE);
                ((LiveViewFragment) liveViewFragment).setListener(this);
                panelCallback = (BaseFragment) liveViewFragment;
            }
            // 点击回放按钮
            if (BaseFragment.MODE_PLAYBACK == position) {
                // Each page branch hides live view and adds its new page under the
                // "other_fragment" tag the constructor looks up, and the alarm and ezviz branches
                // also need their feature flag.
                pendingFragment = new PlaybackFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // 点击本地设备，则新的页面取代之
            if (BaseFragment.FLAG_D == position) {
                pendingFragment = new LocalDeviceListFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // 点击报警，则新的页面取代之
            if (AppFeatures.alarmEnabled && BaseFragment.FLAG_E == position) {
                pendingFragment = new AlarmFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // 点击图像，则新的页面取代之
            if (BaseFragment.FLAG_F == position) {
                pendingFragment = new PictureVideoFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // 点击EZVIZ，则新的页面取代之
            if (AppFeatures.ezvizEnabled && BaseFragment.FLAG_G == position) {
                pendingFragment = new EZVIZFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // 点击設置，則新的頁面取代之
            if (BaseFragment.FLAG_H == position) {
                pendingFragment = new LocalConfigFragment();
                transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
            }
            // On a live-view tap pendingFragment is still null, so otherFragment becomes null and
            // panelCallback keeps pointing at live view.
            otherFragment = pendingFragment;
            if (pendingFragment != null) {
                ((BaseFragment) pendingFragment).setListener(this);
                panelCallback = (BaseFragment) pendingFragment;
            }
            pendingFragment = null;
            liveViewPending = false;
        }
    }

}
