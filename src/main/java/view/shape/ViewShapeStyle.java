/*
 * Applies shape styles to the one wrapped view. The short overloads pass black or null bounds to
 * the full ones. The shape calls turn on outline clipping and install a new outline provider.
 * clearShapeStyle only turns clipping off and leaves the last provider installed.
 */
package view.shape;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The view shape style implisy
 */
public final class ViewShapeStyle implements ShapeStyle {

	public View view;

	public ViewShapeStyle(View view) {
		this.view = view;
	}

	@Override
	public void setElevationShadow(float shadowElevation) {
		setElevationShadow(Color.BLACK, shadowElevation);
	}

	@Override
	public void setOvalRectShape() {
		// Null bounds make the provider read the view's drawing rect each time an outline is
		// requested.
		setOvalRectShape(null);
	}

	@Override
	public void setRoundRectShape(float radius) {
		setRoundRectShape(null, radius);
	}
	
	@Override
	public void setElevationShadow(int backgroundColor, float shadowElevation) {
		view.setBackgroundColor(backgroundColor);
		ViewCompat.setElevation(view, shadowElevation);
		view.invalidate();
	}

	@Override
	public void setOvalRectShape(Rect bounds) {
		view.setClipToOutline(true);
		view.setOutlineProvider(new OvalOutlineProvider(bounds));
	}

	@Override
	public void setRoundRectShape(Rect bounds, float radius) {
		view.setClipToOutline(true);
		view.setOutlineProvider(new RoundRectOutlineProvider(radius, bounds));
	}

	@Override
	public void clearShapeStyle() {
		view.setClipToOutline(false);
	}
	
}
