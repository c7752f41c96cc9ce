/*
 * Unrelated static helpers. They measure the distance between two points, measure the display and
 * status bar heights, write the info label of a play window, and test strings. Every info method
 * sets the label text and then calls requestLayout so the label resizes to the new text.
 */
package com.elvoro.iVMS.ui.control.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.Display;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;

import java.util.regex.Pattern;

public final class WindowUtils
{
  /**
   * Points are [x, y] arrays. For example, (0,0) and (3,4) give 5.
   */
  public static float distance(float[] first, float[] second)
  {
    float dx = first[0] - second[0];
    float dy = first[1] - second[1];
    return (float)Math.sqrt(dx * dx + dy * dy);
  }

  public static int getDisplayHeight(Activity activity, boolean checkVersion, boolean fullScreen)
  {
    boolean subtractStatusBar = true;
    Display display = activity.getWindowManager().getDefaultDisplay();
    int sdkInt = Build.VERSION.SDK_INT;
    int height = display.getHeight();
    // With checkVersion the status bar is kept on API 13 and above. Without it, the status bar is
    // kept only when fullScreen is true. In every other case the status bar height is subtracted.
    if (checkVersion ? sdkInt >= 13 : fullScreen)
      subtractStatusBar = false;
    if (subtractStatusBar)
    {
      int statusBarHeight = getStatusBarHeight(activity);
      height = display.getHeight() - statusBarHeight;
    }
    return height;
  }

  // Reads the status bar height from the hidden internal dimension resources.
  public static int getStatusBarHeight(Context context)
  {
    int height;
    try
    {
      Class dimenClass = Class.forName("com.android.internal.R$dimen");
      Object dimen = dimenClass.newInstance();
      // The resource id is read from a static field through reflection, via its string form.
      int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
      height = context.getResources().getDimensionPixelSize(resId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure in the reflective lookup yields 0, so callers subtract nothing.
      height = 0;
    }
    return height;
  }

  public static void showChannelInfo(PlayItem item, BaseRecord record, BaseEntry entry)
  {
    StringBuffer buffer = new StringBuffer();
    String title = entry.title;
    buffer.append(record.getTitle()).append("-").append(title);
    // Only records in state 0 get a level suffix, and only for levels 0 and 1. In that case the
    // entry must be a ChannelStream, or the cast throws.
    if (record.state == 0)
    {
      switch (((ChannelStream)entry).getLevel())
      {
      case 0:
        buffer.append(" (").append(CustomApplication.getInstance().getResources().getString(2131361873)).append(")");
        break;
      case 1:
        buffer.append(" (").append(CustomApplication.getInstance().getResources().getString(2131361875)).append(")");
        break;
      default:
        break;
      }
    }
    item.container.getWindowInfoText().setText(buffer.toString());
    item.container.getWindowInfoText().requestLayout();
  }

  public static void showInfoWithCount(PlayItem item, String title, String name, int errorCode, boolean active)
  {
    String description = "";
    // An errorCode of 0 or less leaves the brackets empty, as in "title-name []".
    if (errorCode > 0)
      description = ErrorReporter.getInstance().getErrorMessage(errorCode);
    // The active flag is set on the window before its label changes.
    item.setActive(active);
    StringBuffer buffer = new StringBuffer();
    buffer.append(title).append("-").append(name).append(" [").append(description).append("]");
    item.container.getWindowInfoText().setText(buffer.toString());
    item.container.getWindowInfoText().requestLayout();
  }

  public static void showInfoWithResId(PlayItem item, String title, String name, int resId, boolean active)
  {
    item.setActive(active);
    StringBuilder builder = new StringBuilder();
    // The label is built as title, a dash, the name, then the string resource.
    builder.append(title).append("-").append(name).append(" ").append(CustomApplication.getInstance().getResources().getString(resId));
    item.container.getWindowInfoText().setText(builder.toString());
    item.container.getWindowInfoText().requestLayout();
  }

  public static void showWindowInfo(PlayItem item)
  {
    StringBuffer buffer = new StringBuffer();
    // Uses the play item's own channel and stream titles rather than arguments.
    buffer.append(item.channel.getTitle()).append("-").append(item.stream.title).append(" ").append(CustomApplication.getInstance().getResources().getString(2131361877));
    item.container.getWindowInfoText().setText(buffer.toString());
    item.container.getWindowInfoText().requestLayout();
  }

  public static boolean isAllSameChar(String text)
  {
    // The text must not be empty, because charAt(0) throws on an empty string.
    char first = text.charAt(0);
    for (int i = 0; i < text.length(); i++)
      if (first != text.charAt(i))
        return false;
    return true;
  }

  public static boolean isDigits(String text)
  {
    // The "*" also matches an empty string, so "" counts as digits. isLetters below behaves the
    // same and accepts only ASCII letters.
    return Pattern.compile("[0-9]*").matcher(text).matches();
  }

  public static boolean isLetters(String text)
  {
    return text.matches("[a-zA-Z]*");
  }

  public static boolean isSdCardMounted()
  {
    // "mounted" is the state string Environment reports for mounted external storage.
    return Environment.getExternalStorageState().equals("mounted");
  }

  public static String removeWhitespace(String text)
  {
    // Removes every whitespace character, including tabs and line breaks, not just spaces.
    return Pattern.compile("[\\s]").matcher(text).replaceAll("");
  }
}
