/*
 * Animation that fades an ImageView's background from opaque to transparent. When the animation
 * ends it hides the view and redraws the enclosing WindowGroup.
 */
package com.elvoro.iVMS.ui.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

//自己定义的Animation，自己在Animation中，添加一些属性和方法
public final class FadeOutAnimation extends Animation {
	private ImageView view;
	private WindowGroup group;

	public FadeOutAnimation(ImageView view, WindowGroup group) {
		this.view = view;
		this.group = group;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		if (view != null) {
			// Alpha runs from 255 down to 0; for example, at interpolatedTime 0.4 it is (int)(255
			// × 0.6) = 153.
			view.getBackground().setAlpha((int) (255* (1 - interpolatedTime)));
			// Only the final frame hides the view, so it leaves the layout once it is fully
			// transparent.
			if (interpolatedTime == 1) {
				view.setVisibility(View.GONE);
				if (group != null)
					group.invalidate();
			}
		}
	}

}
