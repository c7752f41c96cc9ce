/*
 * Caps an EditText's content at maxBytes, measured in GB2312-encoded bytes, by re-encoding the
 * whole field after each change. lastText keeps the latest text that fit. An edit that goes over
 * the limit is replaced by that text, with the cursor put back at the edit's start.
 */
package com.elvoro.iVMS.ui.control.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public final class ByteLimitWatcher
  implements TextWatcher
{
  private int maxBytes = 1;
  private EditText editText = null;
  private String lastText = "";
  private int cursorPos = 0;

  public ByteLimitWatcher(int maxBytes, EditText editText)
  {
    this.maxBytes = maxBytes;
    this.editText = editText;
  }

  public final void afterTextChanged(Editable editable)
  {
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if (this.editText != null)
    {
      String current = this.editText.getText().toString();
      if (current != null)
      {
        try
        {
          // Byte length depends on the text. In GB2312 an ASCII character takes one byte and a
          // Chinese character two, so with maxBytes 4, "ab" fits but "ab" plus two Chinese
          // characters (6 bytes) is rejected.
          byte[] bytes = current.getBytes("GB2312");
          if ((bytes != null) && (bytes.length != 0))
          {
            if (bytes.length <= this.maxBytes)
            {
              this.lastText = current;
            }
            else
            {
              // Too long in GB2312 bytes: restore the last accepted text
              this.cursorPos = start;
              // setText fires onTextChanged again. The restored text already fits, so that second
              // pass just stores it and stops.
              this.editText.setText(this.lastText);
              // The restored text can be shorter than the rejected edit's start position, so the
              // cursor is clamped to its length.
              if (this.cursorPos > this.editText.length())
                this.cursorPos = this.editText.length();
              this.editText.setSelection(this.cursorPos);
            }
          }
          else
          {
            // An empty field resets lastText, so a later rejection restores an empty field.
            this.lastText = "";
          }
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
