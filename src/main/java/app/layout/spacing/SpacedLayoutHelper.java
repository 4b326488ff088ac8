/*
 * Holds the padding and margin for each of the four sides of a layout block in public fields. It
 * sums opposite sides into vertical and horizontal totals, and answers the inherited computeAlignOffset hook with
 * 0.
 */
package app.layout.spacing;

/**
 * 保存每个块与上下左右的内边距和外边距
 */
public abstract class SpacedLayoutHelper extends com.alibaba.android.vlayout.LayoutHelper {
    public int topPadding;
    public int bottomPadding;
    public int startPadding;
    public int endPadding;

    public int topMargin;
    public int bottomMargin;
    public int startMargin;
    public int endMargin;

    @Override
    public int computeAlignOffset(int pos, boolean isFirst, boolean isLast, com.alibaba.android.vlayout.LayoutManagerHelper state) {
        return 0;
    }

    /**
     * Each getter adds the two opposite sides; for example, topMargin 8 and bottomMargin 12 give
     * 20. The fields are never checked, so a negative side lowers the total.
     */
    public int getVerticalMargin() {
        return topMargin + bottomMargin;
    }

    public int getVerticalPadding() {
        return topPadding + bottomPadding;
    }

    public int getHorizontalMargin() {
        return startMargin + endMargin;
    }

    public int getHorizontalPadding() {
        return startPadding + endPadding;
    }

}
