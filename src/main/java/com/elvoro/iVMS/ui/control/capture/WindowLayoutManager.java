/*
 * Arranges play windows on paged grids of gridSize × gridSize cells and handles drag-to-swap
 * between them. layoutWindows shows windows with non-negative serials and hides the rest. It sizes
 * cells from the screen metrics held by the application's SDK helper, maps each serial to a
 * screen, row and column, and resizes each visible container's inner views. During a drag,
 * setDragTarget records the dragged and target containers and sets highlight and replacement
 * state. swapWindows then exchanges their grid positions, serials and list slots, and either
 * rewrites channel orders or remaps playback windows. updateScreenLocation should run before
 * setDragTarget so the stored position is current.
 */
package com.elvoro.iVMS.ui.control.capture;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.component.PlayItemContainer;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频窗口布局分配器
 *
 */
public class WindowLayoutManager {
    /**
     * Order of this list is the window order; after a swap, each swapped window's serial equals
     * its index here.
     */
    public final ArrayList<PlayItem> windows = new ArrayList<PlayItem>();
    /**
     * Cells per row and per column; it is an integer divisor in layoutWindows, so zero throws
     * ArithmeticException.
     */
    public int gridSize;
    public ImageView dropHighlight;
    /**
     * Set only by setDragTarget; true means the teal highlight is shown and no target window is
     * kept.
     */
    public boolean dropValid;
    public WindowGroup windowGroup;
    private PlayItemContainer draggedContainer;
    private PlayItemContainer selectedContainer;
    /**
     * On-screen x and y of the window group, filled by updateScreenLocation; setDragTarget reads
     * the y value.
     */
    private int[] screenLocation = new int[2];
    private boolean persistSwap = true;


    /**
     * @param persistSwap 交换窗口顺序是否需要持久化
     */
    public WindowLayoutManager(boolean persistSwap) {
        this.persistSwap = persistSwap;
    }

    /**
     * Matches by reference and returns the container's serial, or -1 if the container is not in
     * windows; a listed container with a negative serial also yields a negative value.
     */
    private int findSerial(PlayItemContainer container) {
        for (PlayItem play : windows) {
            if (play.container == container) {
                return play.container.getWindowSerial();
            }
        }
        return -1;
    }

    /**
     * 布局播放窗口，返回播放窗口屏幕数量
     * 同时计算每个窗口的单位尺寸并且更新每个播放窗口的位置
     *
     * @param windowGroup 窗口布局包含容器
     * @param playItems   所有播放对象
     * @return 播放窗口屏幕数量
     */
    public final int layoutWindows(WindowGroup windowGroup,
                                   ArrayList<PlayItem> playItems) {
        ArrayList<PlayItem> visibleWindows = new ArrayList<PlayItem>();
        //所有需要显示的窗口都在此function中添加到visibleWindows中
        for (PlayItem playItem : playItems) {
            if (playItem.container.getWindowSerial() >= 0) {
                playItem.container.setVisibility(View.VISIBLE);
                visibleWindows.add(playItem);
                // An idle window with no playing channel stays visible as an empty cell, with its
                // text cleared and its surface hidden.
                if (!playItem.container.isHavePlayingChannel()
                        && playItem.getState() == PlayState.IDLE) {
                    playItem.container.getWindowInfoText().setText("");
                    playItem.container.getSurfaceView().setVisibility(View.INVISIBLE);
                }
            } else {
                playItem.container.setVisibility(View.GONE);
                playItem.container.getSurfaceView().setVisibility(View.INVISIBLE);
                playItem.container.getWindowInfoText().setText("");
            }
        }

        //计算出需要显示的播放屏幕数量
        int screenCount = visibleWindows.size() / (gridSize * gridSize);
        // Ceiling division: 10 visible windows with gridSize 3 give 10 / 9 = 1 plus 1 for the
        // remainder, so 2 screens.
        if (visibleWindows.size() % (gridSize * gridSize) != 0) {
            screenCount += 1;
        }

        boolean screenType = CustomApplication.getInstance().getSdkHelper().isLandscape();
        int width = CustomApplication.getInstance().getSdkHelper().screenWidth;
        //点击边框到播放窗体的距离
        int mMarginHorizontal = CustomApplication.getInstance().getSdkHelper().marginHorizontal;
        int mMarginVertical = CustomApplication.getInstance().getSdkHelper().marginVertical;

        int adjustWidth = width % gridSize;
        int windowWidth = (width - adjustWidth) / gridSize;

        // Width is rounded up only when the remainder is at least 2: width 1083 with gridSize 4
        // gives 270 plus 1 = 271, but width 1081 stays 270.
        if ((gridSize - 1) + adjustWidth > gridSize) {
            windowWidth += 1;
        }

        int windowHeight;
        int itemHeight;
        int itemWidth;

        // In portrait, height is derived from the screen width; in landscape, the full screen
        // height is used.
        if (!screenType) {
            //播放区域高度按屏幕宽度的92.3%计算
            int heightScale = (int) (width * 0.923f);

            windowHeight = heightScale / gridSize;
            // This test holds for any nonzero remainder, so height is a ceiling: width 720 gives
            // (int)(720 × 0.923f) = 664, and with gridSize 3 that is 221 plus 1 = 222.
            if ((gridSize - 1) + heightScale % gridSize >= gridSize) {
                windowHeight += 1;
            }

            //播放窗体的实际尺寸
            itemHeight = windowHeight - mMarginHorizontal * 2 - mMarginVertical - 4;
            itemWidth = windowWidth - mMarginHorizontal * 2;
        } else {
            int heightScale = CustomApplication.getInstance().getSdkHelper().screenHeight;

            windowHeight = heightScale / gridSize;
            if ((gridSize - 1) + heightScale % gridSize >= gridSize) {
                windowHeight += 1;
            }

            //播放窗体的实际尺寸
            itemHeight = windowHeight - mMarginHorizontal * 2 - mMarginVertical - 4;
            itemWidth = windowWidth - mMarginHorizontal * 2;
        }

        windowGroup.setLiveWindowWidth(windowWidth);
        windowGroup.setLiveWindowHeight(windowHeight);
        // Stored globally as well; setDragTarget reads liveWindowHeight from here.
        CustomApplication.getInstance().getSdkHelper().liveWindowWidth = windowWidth;
        CustomApplication.getInstance().getSdkHelper().liveWindowHeight = windowHeight;

        //更新已显示PlayItem的位置
        for (int i = 0; i < visibleWindows.size(); i++) {
            PlayItem pi = visibleWindows.get(i);
            PlayItemContainer container = pi.container;
            int windowSerial = container.getWindowSerial();
            // With gridSize 2 (4 cells per screen), serial 6 maps to screen 1, row (6 % 4) / 2 = 1
            // and column 0.
            int screen = windowSerial / (gridSize * gridSize);
            int row = (windowSerial % (gridSize * gridSize)) / gridSize;
            int column = (windowSerial % (gridSize * gridSize)) % gridSize;
            container.setScreenIndex(screen);
            container.setRowIndex(row);
            container.setColumnIndex(column);

            // Cell rectangles come from the windowGroup field, while sizes and screen count are
            // set on the windowGroup parameter.
            container.setCGRect(
                    this.windowGroup.getWindowRect(screen, column, row));
        }

        //改变可见PlayItem的播放窗体尺寸
        for (int i = 0; i < windowGroup.getChildCount(); i++) {
            // Every child is cast to PlayItemContainer, so any other child type throws
            // ClassCastException.
            PlayItemContainer container = (PlayItemContainer) windowGroup
                    .getChildAt(i);
            int serialNum = findSerial(container);
            // Containers not in windows, or with a negative serial, keep their previous sizes.
            if (serialNum >= 0) {
                container.getWindowLayout().invalidate();
                //播放区域与视频预览区域尺寸
                FrameLayout realContainer = (FrameLayout) container.findViewById(R.id.PlayItemWindow);
                LinearLayout.LayoutParams containerLp = (LinearLayout.LayoutParams) realContainer.getLayoutParams();
                containerLp.width = itemWidth;
                containerLp.height = itemHeight;
                realContainer.setLayoutParams(containerLp);
                //控制播放预览区域的尺寸
                CustomSurfaceView sv = (CustomSurfaceView) container.findViewById(R.id.window_surfaceView);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sv.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemHeight;
                sv.setLayoutParams(lp);

                //控制显示截屏闪动的预览区域的尺寸
                ImageView iv = (ImageView) container.findViewById(R.id.window_flash_imageView);
                FrameLayout.LayoutParams ivLp = (FrameLayout.LayoutParams) iv.getLayoutParams();
                ivLp.width = itemWidth;
                ivLp.height = itemHeight;
                iv.setLayoutParams(ivLp);
                // Only the info text's width is set; its height is left unchanged.
                TextView mTextViewInfo = (TextView) container.findViewById(R.id.window_info_text);
                LinearLayout.LayoutParams infoLp = (LinearLayout.LayoutParams) mTextViewInfo.getLayoutParams();
                infoLp.width = itemWidth;
                mTextViewInfo.setLayoutParams(infoLp);
            }
        }

        windowGroup.setScreenCount(screenCount);
        windowGroup.requestLayout();
        return screenCount;
    }

    /**
     * 设置提示交换位置用的ImageView
     */
    public final void setDropHighlight(ImageView dropHighlight) {
        this.dropHighlight = dropHighlight;
    }

    /**
     * 记录拖动窗口与目标窗口，并根据拖动位置更新提示和替换状态
     */
    public final void setDragTarget(PlayItemContainer draggedContainer, PlayItemContainer container) {
        this.draggedContainer = draggedContainer;
        selectedContainer = container;

        // Only a drag of the focused window is handled; any other drag leaves the highlight and
        // flags unchanged.
        if (findFocused().container == draggedContainer) {
            dropValid = false;
            // If the dragged window has no playing channel, the highlight is not recolored and
            // dropValid stays false.
            if (draggedContainer.isHavePlayingChannel()) {
                int[] windowLayoutLocation = new int[2];
                draggedContainer.getWindowLayout().getLocationOnScreen(windowLayoutLocation);
                int windowHeight = CustomApplication.getInstance().getSdkHelper().liveWindowHeight;
                // Example: with the group at y = 200 and a window height of 300, the threshold is
                // 150, so a window lifted to y = 140 turns the highlight teal.
                if (windowLayoutLocation[1] < screenLocation[1] - windowHeight / 6) {
                    int teal = CustomApplication.getInstance().getApplicationContext().getResources().getColor(R.color.teal);
                    Drawable tealCross = CustomApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.ic_cross_teal);
                    dropHighlight.setBackgroundColor(teal);
                    dropHighlight.setImageDrawable(tealCross);
                    dropValid = true;
                } else {
                    int red = CustomApplication.getInstance().getApplicationContext().getResources().getColor(R.color.red);
                    Drawable redCross = CustomApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.ic_cross_red);
                    dropHighlight.setBackgroundColor(red);
                    dropHighlight.setImageDrawable(redCross);
                }
            }

            for (int i = 0; i < windows.size(); i++) {
                // When the drop is not valid, only the hovered container is marked as replaced;
                // when it is valid, every mark is cleared and selectedContainer is nulled, which
                // makes swapWindows skip the exchange.
                if (!dropValid) {
                    if (container == windows.get(i).container) {
                        selectedContainer.getWindowLayout().setViewReplaced(true);
                    } else {
                        windows.get(i).container.getWindowLayout().setViewReplaced(false);
                    }
                } else {
                    windows.get(i).container.getWindowLayout().setViewReplaced(false);
                    selectedContainer = null;
                }
            }
        }
    }

    /**
     * 设置各窗口是否是被选中的状态
     */
    public final void selectWindow(int selectedIndex) {
        // An index outside the list deselects every window, after which findFocused returns null.
        for (int i = 0; i < windows.size(); i++) {
            PlayItem item = windows.get(i);
            if (selectedIndex == i) {
                item.container.getWindowLayout().setViewSelected(true);
            } else {
                item.container.getWindowLayout().setViewSelected(false);
            }
        }
    }

    /**
     * 交换窗口位置
     *
     * @param disableMapping 为true时不持久化通道顺序，改为重新映射回放窗口
     */
    public final void swapWindows(boolean disableMapping) {
        // A missing or identical target skips the exchange, but the replacement marks are still
        // cleared below.
        if (draggedContainer != null && selectedContainer != null && draggedContainer != selectedContainer) {
            int sourceScreenIndex = draggedContainer.getScreenIndex();
            int sourceColumnIndex = draggedContainer.getColumnIndex();
            int sourceRowIndex = draggedContainer.getRowIndex();

            draggedContainer.setScreenIndex(selectedContainer.getScreenIndex());
            draggedContainer.setColumnIndex(selectedContainer.getColumnIndex());
            draggedContainer.setRowIndex(selectedContainer.getRowIndex());
            // Rectangles come from the windowGroup field, so it must be set before any swap.
            draggedContainer.setCGRect(windowGroup.getWindowRect(draggedContainer.getScreenIndex(), draggedContainer.getColumnIndex(), draggedContainer.getRowIndex()));

            selectedContainer.setScreenIndex(sourceScreenIndex);
            selectedContainer.setColumnIndex(sourceColumnIndex);
            selectedContainer.setRowIndex(sourceRowIndex);
            selectedContainer.setCGRect(windowGroup.getWindowRect(selectedContainer.getScreenIndex(), selectedContainer.getColumnIndex(), selectedContainer.getRowIndex()));

            // Both positions default to 0 if a container is not found in windows.
            int draggedPosition = 0;
            int selectedPosition = 0;
            for (int i = 0; i < windows.size(); i++) {
                PlayItem pi = windows.get(i);
                if (pi.container == draggedContainer) {
                    draggedPosition = i;
                }
                if (pi.container == selectedContainer) {
                    selectedPosition = i;
                }
            }

            PlayItem source = windows.get(draggedPosition);
            PlayItem target = windows.get(selectedPosition);

            source.container.setWindowSerial(selectedPosition);
            target.container.setWindowSerial(draggedPosition);

            // Both items are removed and then reinserted at the lower index first, so each lands
            // at the other's old index: dragging B (1) onto D (3) turns [A,B,C,D] into [A,C], then
            // [A,D,C], then [A,D,C,B].
            windows.remove(source);
            windows.remove(target);
            if (draggedPosition < selectedPosition) {
                windows.add(draggedPosition, target);
                windows.add(selectedPosition, source);
            } else {
                windows.add(selectedPosition, source);
                windows.add(draggedPosition, target);
            }

            // When persisted, each channel whose order equals either position takes the other
            // position and is passed to updateChannel. Otherwise the playback cache remaps the two
            // windows.
            if (persistSwap && !disableMapping) {
                List<MemoryChannel> channels = MemoryChannelCache.getInstance().getChannels();
                for (MemoryChannel mc : channels) {
                    // The else-if tests the original order only, so a channel just moved to
                    // selectedPosition is not moved back in the same pass.
                    if (mc.getOrder() == draggedPosition) {
                        mc.setOrder(selectedPosition);
                        MemoryChannelCache.getInstance().updateChannel(mc);
                    } else if (mc.getOrder() == selectedPosition) {
                        mc.setOrder(draggedPosition);
                        MemoryChannelCache.getInstance().updateChannel(mc);
                    }
                }

            } else {
                PlaybackChannelCache.getInstance().remapWindow(draggedPosition, selectedPosition);
            }
            // The layout pass applies the exchanged rectangles.
            windowGroup.requestLayout();
        }
        // Replacement marks are cleared on every window, whether or not a swap happened.
        for (int i = 0; i < windows.size(); i++) {
            PlayItem pi = windows.get(i);
            pi.container.getWindowLayout().setViewReplaced(false);
        }
    }

    /**
     * 获取窗口列表
     */
    public ArrayList<PlayItem> getWindows() {
        return windows;
    }

    /**
     * 找到当前拥有焦点的播放窗口
     */
    public final PlayItem findFocused() {
        // Returns the first window whose layout is selected, or null if none is selected.
        for (PlayItem playItem : windows) {
            if (playItem.container.getWindowLayout().isViewSelected()) {
                return playItem;
            }
        }
        return null;
    }

    /**
     * 更新screenLocation变量中保存的信息
     */
    public final void updateScreenLocation() {
        windowGroup.getLocationOnScreen(screenLocation);
    }

    /**
     * 当前是否有播放进程正在运行
     */
    public final boolean isAnyPlaying() {
        for (PlayItem pi : windows) {
            if (pi.getState() == PlayState.PLAYING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回当前焦点窗口在列表中的位置，未找到时返回0
     */
    public final int getFocusedIndex() {
        PlayItem pi = findFocused();
        for (int i = 0; i < windows.size(); i++) {
            if (pi == windows.get(i)) {
                return i;
            }
        }
        // A return value of 0 can mean either the first window or that no window has focus.
        return 0;
    }

    public final WindowGroup getWindowGroup() {
        return windowGroup;
    }

    public final int getGridSize() {
        return gridSize;
    }
}
