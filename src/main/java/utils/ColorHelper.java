/*
 * Fades a view's background to a target colour over one second by interpolating ARGB values from
 * its current solid colour, or from transparent when it has none.
 */
package utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ColorHelper {
	/**
	 * Fades the view's background from its current colour to the given one.
	 */
	public static void ChangeColor(final View view, int color)
	{
		Drawable background = view.getBackground();
		// A null background or one that is not a ColorDrawable, such as an image or shape, makes
		// the fade start from fully transparent.
		int from = (background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT);
		ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, color);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ArgbEvaluator hands back a boxed Integer each frame, and setting it leaves a
				// plain colour background, so a later call starts from the last colour applied.
				view.setBackgroundColor((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
