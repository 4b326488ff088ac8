package app.utils;

import static org.junit.Assert.*;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.motion.widget.SplineSet;

import java.io.File;
import java.util.Map;

import app.bitmap.BitmapUtils;
import app.layout.spacing.SpacedLayoutHelper;
import app.motion.MotionOffset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pairs.DefaultEntryMaker;
import pairs.KeyValueStore;
import view.shape.ViewShapeStyle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class SmallPiecesTest {
    @Test
    public void fileSizesReadAsBytesKilobytesAndMegabytes() {
        assertEquals("512B", FileSizeFormatter.formatSize(512));
        assertEquals("2KB", FileSizeFormatter.formatSize(2048));
        assertEquals("1M512KB", FileSizeFormatter.formatSize(1572864));
        assertEquals("1M0KB", FileSizeFormatter.formatSize(1048576));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void bitmapIsDecodedAtTheSampledSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        assertEquals(10, BitmapUtils.decodeSampledBitmap(file, 10, 10).getWidth());
    }

    @Test
    public void motionOffsetMovesThePointBySplineSlopes() {
        SplineSet spline = new SplineSet() {
            public void setProperty(View view, float t) {}
        };
        spline.setPoint(0, 0f);
        spline.setPoint(100, 2f);
        spline.setup(1);
        MotionOffset offset = new MotionOffset();
        offset.setTranslation(spline, null, 0.5f);
        offset.setScale(spline, null, 0.5f);
        float[] point = {10, 10};
        offset.transformPoint(1f, 0.5f, 100, 100, point);
        assertArrayEquals(new float[] {14, 10}, point, 0.01f);
    }

    @Test
    public void spacingSumsOppositeSides() {
        SpacedLayoutHelper helper = new SpacedLayoutHelper() {};
        helper.topMargin = 8;
        helper.bottomMargin = 12;
        helper.startPadding = 3;
        helper.endPadding = 4;
        assertEquals(20, helper.getVerticalMargin());
        assertEquals(7, helper.getHorizontalPadding());
        assertEquals(0, helper.computeAlignOffset(0, true, false, null));
    }

    @Test
    public void entryMakerPairsKeyAndValue() {
        Map.Entry entry = new DefaultEntryMaker(new KeyValueStore()).createEntry("k", 1);
        assertEquals("k", entry.getKey());
        assertEquals(1, entry.getValue());
    }

    @Test
    public void shapeStyleClipsTheViewToACentredCircle() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 60);
        new ViewShapeStyle(view).setOvalRectShape();
        assertTrue(view.getClipToOutline());
        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        Rect bounds = new Rect();
        outline.getRect(bounds);
        assertEquals(new Rect(20, 0, 80, 60), bounds);
    }
}
