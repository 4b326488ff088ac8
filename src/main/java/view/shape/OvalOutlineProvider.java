/*
 * Supplies an oval outline for a view, either from fixed bounds or, when bounds are null, from the
 * view's current drawing rect passed through ShapeBounds.ovalBounds.
 */
package view.shape;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import geometry.ShapeBounds;

/**
 * The oval outline provider
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OvalOutlineProvider extends ViewOutlineProvider {

	public Rect bounds;

	public OvalOutlineProvider(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		Rect oval = bounds;
		// This is computed on every call, so no view size is stored between calls.
		if (oval == null) {
			Rect rect = new Rect();
			view.getDrawingRect(rect);
			oval = ShapeBounds.ovalBounds(rect);
		}
		outline.setOval(oval);
	}

}
