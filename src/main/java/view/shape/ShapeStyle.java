/*
 * Declares how a view gets a shadow elevation, an oval or rounded-rectangle clip outline, and a
 * way to turn that clipping off.
 */
package view.shape;

import android.graphics.Rect;

/**
 * The shape style module
 */
public interface ShapeStyle {

	void setElevationShadow(float shadowElevation);

	void setElevationShadow(int backgroundColor, float shadowElevation);

	void setOvalRectShape();

	void setOvalRectShape(Rect bounds);

	void setRoundRectShape(float radius);

	void setRoundRectShape(Rect bounds, float radius);

	void clearShapeStyle();

}
