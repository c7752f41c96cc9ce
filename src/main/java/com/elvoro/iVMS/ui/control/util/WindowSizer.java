/*
 * Saves the screen size in the shared SDK helper, along with the content height that remains after
 * the fixed bars.
 */
package com.elvoro.iVMS.ui.control.util;

import com.elvoro.iVMS.app.CustomApplication;

public final class WindowSizer
{
  // Stores the screen size and the height left for the content area.
  public static void setScreenSize(int width, int height)
  {
    int topBarHeight = CustomApplication.getInstance().getSdkHelper().toolbarHeight;
    int statusBarHeight = CustomApplication.getInstance().getSdkHelper().statusBarHeight;
    int bottomBarHeight = CustomApplication.getInstance().getSdkHelper().bottomBarHeight;
    CustomApplication.getInstance().getSdkHelper().screenWidth = width;
    CustomApplication.getInstance().getSdkHelper().screenHeight = height;
    int contentHeight;
    // On phones the bars are subtracted. For example, height 1280 with a top bar of 100, a bottom
    // bar of 80 and a status bar of 50 leaves 1050. Tablets keep the full height.
    if (!CustomApplication.getInstance().getSdkHelper().isTablet())
      contentHeight = height - topBarHeight - bottomBarHeight - statusBarHeight;
    else
      contentHeight = height;
    CustomApplication.getInstance().getSdkHelper().contentHeight = contentHeight;
  }
}
