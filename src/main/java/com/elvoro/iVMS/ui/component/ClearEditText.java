/*
 * Text field whose right compound drawable is set to a clear icon while it holds text and removed
 * when it is empty; it watches its own text changes to keep the icon in step. A touch release
 * within the icon's width at the right edge empties the field and consumes the event.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.elvoro.iVMS.R;

/**
 * Text field with a clear icon at its right end. The icon shows while there is text; a tap on it
 * empties the field.
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable clearIcon;

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Bounds must be set because setCompoundDrawables uses each drawable's bounds as given,
		// unlike the intrinsic-bounds variant.
		clearIcon = getResources().getDrawable(R.drawable.edit_clear_icon);
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(this);
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void afterTextChanged(Editable s) {
		updateClearIcon();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
