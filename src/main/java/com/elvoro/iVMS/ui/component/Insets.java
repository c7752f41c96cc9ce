/*
 * Mutable holder for left, top, right and bottom offsets; the no-argument constructor leaves all
 * four at 0.
 */
package com.elvoro.iVMS.ui.component;

public final class Insets {
	int left;
	int top;
	int right;
	int bottom;

	public Insets () {
	}

	public Insets (int left, int top, int right, int bottom) {
		super ();
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
