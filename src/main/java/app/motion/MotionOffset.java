/*
 * Holds translation, scale and rotation offsets sampled from splines at one position, and adds
 * them to a point in place. Each set method reads its splines at the same position and overwrites
 * only the fields whose spline is non-null, so callers fill the fields first and then call
 * transformPoint. With every field at zero, transformPoint leaves the point unchanged; reset
 * zeroes the fields between uses.
 */
package app.motion;

import androidx.constraintlayout.motion.widget.KeyCycleOscillator;
import androidx.constraintlayout.motion.widget.SplineSet;

/**
 * 根据平移、缩放和旋转的变化量变换坐标点
 */
public class MotionOffset {
    // x方向平移
    public float translateX = 0;
    // y方向平移
    public float translateY = 0;
    // 旋转
    public float rotation = 0;
    // x方向缩放
    public float scaleX = 0;
    // y方向缩放
    public float scaleY = 0;
    // 旋转角度
    public float rotationAngle = 0;
    /**
     * px and py are positions where 0.5 is the centre. They become dx and dy in -1..1 for inputs
     * in 0..1, so scale and rotation push the edges outward and leave the centre where it is.
     */
    public void transformPoint(
            float px,
            float py,
            int width,
            int height,
            float[] point
    ) {
        float pivotX = 0.5f;  // 中心X
        float pivotY = 0.5f;  // 中心Y
        float x = point[0];
        float y = point[1];
        float dx = (px - pivotX) * 2;
        float dy = (py - pivotY) * 2;

        // 1. Translate
        x += translateX;
        y += translateY;

        //2. Scale
        x += scaleX * dx;
        // Scale moves a point in proportion to its distance from the centre: with scaleX=0.2, px=1
        // adds 0.2 to x, px=0 subtracts 0.2 and px=0.5 adds nothing.
        y += scaleY * dy;

        //3.Rotate
        float equatorAngle = (float) Math.toRadians(rotationAngle);
        // rotation, in radians, multiplies the whole rotated term, while rotationAngle only sets
        // the direction of that term.
        float poleAngle = (float) Math.toRadians(rotation);

        // 水平分量
        double rotX = -width * dx * Math.sin(equatorAngle)
                - height * dy * Math.cos(equatorAngle);
        x += poleAngle * (float) rotX;

        // 垂直分量
        double rotY = width * dx * Math.cos(equatorAngle)
                - height * dy * Math.sin(equatorAngle);
        // Example: px=1, py=0.5 and rotationAngle=0 give dx=1 and dy=0, so rotX=0 and rotY=width;
        // with rotation=90, y grows by about 1.571*width and x does not change.
        y += poleAngle * (float) rotY;


        point[0] = x;
        point[1] = y;
    }


    /**
     * rotationAngle is not cleared here and keeps its last value.
     */
    public void reset() {
        translateX = 0f;
        translateY = 0f;
        scaleX = 0f;
        scaleY = 0f;
        rotation = 0f;
    }

    /**
     * A null spline leaves rotation at its previous value.
     */
    public void setRotation(SplineSet spline, float pos) {
        if (spline == null) return;
        rotation = spline.getSlope(pos);
    }

    /**
     * Both fields are read from the same spline at the same position.
     */
    public void setRotationAndAngle(KeyCycleOscillator spline, float pos) {
        if (spline == null) return;
        rotation = spline.getSlope(pos);
        rotationAngle = spline.get(pos);
    }

    public void setScale(SplineSet sX, SplineSet sY, float pos) {
        // Each axis is updated on its own, so a single non-null spline changes only that axis.
        if (sX == null && sY == null) return;
        if (sX != null) {
            scaleX = sX.getSlope(pos);
        }

        if (sY != null) {
            scaleY = sY.getSlope(pos);
        }
    }

    public void setScaleFromKeys(KeyCycleOscillator scaleX, KeyCycleOscillator scaleY, float pos) {
        if (scaleX != null) {
            this.scaleX = scaleX.getSlope(pos);
        }

        if (scaleY != null) {
            this.scaleY = scaleY.getSlope(pos);
        }
    }


    public void setTranslation(SplineSet tx, SplineSet ty, float pos) {

        if (tx != null) {
            translateX = (float) tx.getSlope(pos);
        }

        if (ty != null) {
            translateY = (float) ty.getSlope(pos);
        }
    }

    public void setTranslationFromKeys(KeyCycleOscillator tx, KeyCycleOscillator ty, float progress) {

        if (tx != null) {
            translateX = tx.getSlope(progress);
        }

        if (ty != null) {
            translateY = ty.getSlope(progress);
        }
    }
}
