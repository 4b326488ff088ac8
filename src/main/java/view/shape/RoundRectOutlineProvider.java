/*
 * Supplies a rounded-rectangle outline with a fixed corner radius, using the given bounds or, when
 * they are null, the view's drawing rect read again on each call.
 */
package view.shape;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The round rectangle outline provider
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundRectOutlineProvider extends ViewOutlineProvider {

	public float radius;

	public Rect bounds;

	public RoundRectOutlineProvider(float radius, Rect bounds) {
		this.radius = radius;
		this.bounds = bounds;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		Rect rect = bounds;
		if (rect == null){
			rect = new Rect();
			view.getDrawingRect(rect);
		}
		// The one radius applies to all four corners.
		outline.setRoundRect(rect, radius);
	}

}
