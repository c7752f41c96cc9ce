/*
 * Holds the views of one alarm output row, so AlarmOutputAdapter can reuse a recycled row without
 * looking the views up again. The adapter fills the fields right after inflating the row.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;

final class AlarmItemViewHolder {
  AlwaysMarqueeTextView nameView;
  ImageView iconView;
  TextView indexView;
  final AlarmOutputAdapter adapter;

  private AlarmItemViewHolder(AlarmOutputAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  AlarmItemViewHolder(AlarmOutputAdapter adapter, byte unused) {
    this(adapter);
  }
}
