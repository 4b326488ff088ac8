/*
 * Small checks of UI and helper classes, run under Robolectric with native graphics. They cover
 * file size text, the VOD adapters rebinding their grade and tag views, the left menu's selected
 * colour, sampled bitmap decoding, MotionOffset, spacing sums, the key-value entry maker and an
 * oval outline. The adapter test lays each adapter out through firstRow, then rebinds the same
 * holders to another item through rebind, which is the path a reused row takes.
 */
package app.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.SplineSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.VodBean;
import com.owen.adapter.CommonRecyclerViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bitmap.BitmapUtils;
import app.layout.spacing.SpacedLayoutHelper;
import app.motion.MotionOffset;
import app.ui.VodGridAdapter;
import app.ui.adapter.LeftMenuAdapter;
import app.ui.adapter.VodListAdapter;
import app.ui.adapter.VodPosterAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // Below 1 KB the size stays in bytes and 2048 is 2 KB. 1572864 is 1024*1024 + 512*1024, so
        // it reads 1M512KB, and exactly 1048576 keeps the zero as 1M0KB.
        assertEquals("512B", FileSizeFormatter.formatSize(512));
        assertEquals("2KB", FileSizeFormatter.formatSize(2048));
        assertEquals("1M512KB", FileSizeFormatter.formatSize(1572864));
        assertEquals("1M0KB", FileSizeFormatter.formatSize(1048576));
    }

    private static VodBean.DataBean vod(String json) {
        // Builds a DataBean from the JSON text each test gives; fields the text does not name keep
        // their defaults.
        return new Gson().fromJson(json, VodBean.DataBean.class);
    }

    /** Lays out a one-row list of the adapter and returns that row's holder. */
    @SuppressWarnings("unchecked")
    private static <H extends RecyclerView.ViewHolder> H firstRow(RecyclerView.Adapter<H> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // An exact 1000 by 1000 measure and layout make the list create and bind its first row,
        // which the lookup then returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return (H) list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Binds position 0 again into the same holder through its own adapter, as happens when a row
     * is reused for other data.
     */
    @SuppressWarnings("unchecked")
    private static void rebind(RecyclerView.ViewHolder holder) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) holder.getBindingAdapter()).onBindViewHolder(holder, 0);
    }

    /** Each VOD card shows the grade and tags of the item bound to it last, not those of the one before. */
    @Test
    public void vodCardsShowTheGradeAndTagsOfTheItemBoundLast() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<VodBean.DataBean> items = new ArrayList<>(Collections.singletonList(
                vod("{name:'A', grade:'8.5', ismultitrack:'1', subtitleids:'3'}")));
        VodGridAdapter.VodViewHolder grid = firstRow(new VodGridAdapter(ctx, items, null, new TextView(ctx)));
        VodPosterAdapter.VodPosterViewHolder poster = firstRow(new VodPosterAdapter(ctx, items, null));
        // VodListAdapter takes an Activity, so one is created and started through Robolectric.
        VodListAdapter.VodListViewHolder row = firstRow(new VodListAdapter(Robolectric.setupActivity(Activity.class), items, null, 200));
        app.ui.VodListAdapter cells = new app.ui.VodListAdapter(ctx);
        cells.setDatas(items);
        CommonRecyclerViewHolder cell = firstRow(cells);
        assertEquals(View.VISIBLE, grid.subtitleTag.getVisibility());
        assertEquals(View.VISIBLE, cell.getView(R.id.tv_multitrack).getVisibility());
        assertEquals(View.VISIBLE, cell.getView(R.id.tv_subtitle).getVisibility());

        // Item B has an empty grade, multitrack 0 and no subtitle ids. After rebinding, every
        // grade and tag view must be GONE, which fails if a holder kept A's visibility.
        items.set(0, vod("{name:'B', grade:'', ismultitrack:'0', subtitleids:''}"));
        for (RecyclerView.ViewHolder h : Arrays.asList(grid, poster, row, cell)) rebind(h);
        assertEquals(View.GONE, grid.grade.getVisibility());
        assertEquals(View.GONE, poster.grade.getVisibility());
        assertEquals(View.GONE, row.grade.getVisibility());
        assertEquals(View.GONE, grid.subtitleTag.getVisibility());
        assertEquals(View.GONE, cell.getView(R.id.tv_multitrack).getVisibility());
        assertEquals(View.GONE, cell.getView(R.id.tv_subtitle).getVisibility());
    }

    /** The clicked entry of the left menu is coloured apart from the others. */
    @Test
    public void leftMenuColoursTheSelectedEntryApart() {
        LeftMenuAdapter menu = new LeftMenuAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new Gson().fromJson("{name:'A'}", ItemLeftDataBean.class), new Gson().fromJson("{name:'B'}", ItemLeftDataBean.class)));
        // With entry 0 selected, its row's text colour must differ from entry 1's; getView is
        // called with no convertView and no parent.
        menu.setSelectedPosition(0);
        assertNotEquals(((TextView) menu.getView(0, null, null)).getCurrentTextColor(),
                ((TextView) menu.getView(1, null, null)).getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void bitmapIsDecodedAtTheSampledSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        // A 40 by 40 image decoded with a 10 by 10 request comes back 10 wide, sampled down by
        // four.
        assertEquals(10, BitmapUtils.decodeSampledBitmap(file, 10, 10).getWidth());
    }

    @Test
    public void motionOffsetMovesThePointBySplineSlopes() {
        SplineSet spline = new SplineSet() {
            public void setProperty(View view, float t) {}
        };
        // Two points give a spline running from 0 at position 0 to 2 at position 100.
        spline.setPoint(0, 0f);
        spline.setPoint(100, 2f);
        spline.setup(1);
        MotionOffset offset = new MotionOffset();
        offset.setTranslation(spline, null, 0.5f);
        offset.setScale(spline, null, 0.5f);
        float[] point = {10, 10};
        // Transforming (10, 10) moves x to 14 and leaves y at 10, within 0.01.
        offset.transformPoint(1f, 0.5f, 100, 100, point);
        assertArrayEquals(new float[] {14, 10}, point, 0.01f);
    }

    @Test
    public void spacingSumsOppositeSides() {
        // The empty anonymous body is enough to instantiate the helper for the test.
        SpacedLayoutHelper helper = new SpacedLayoutHelper() {};
        helper.topMargin = 8;
        helper.bottomMargin = 12;
        helper.startPadding = 3;
        helper.endPadding = 4;
        // Vertical margin is top plus bottom, 8 + 12 = 20, and horizontal padding is start plus
        // end, 3 + 4 = 7; an offset of 0 with a null helper gives 0.
        assertEquals(20, helper.getVerticalMargin());
        assertEquals(7, helper.getHorizontalPadding());
        assertEquals(0, helper.computeAlignOffset(0, true, false, null));
    }

    @Test
    public void entryMakerPairsKeyAndValue() {
        // createEntry pairs the key k with the boxed Integer 1, which assertEquals compares equal
        // to 1.
        Map.Entry entry = new DefaultEntryMaker(new KeyValueStore()).createEntry("k", 1);
        assertEquals("k", entry.getKey());
        assertEquals(1, entry.getValue());
    }

    @Test
    public void shapeStyleClipsTheViewToACentredCircle() {
        View view = new View(RuntimeEnvironment.getApplication());
        // For a 100 by 60 view, the circle's side is the shorter edge, 60. Centred across, it
        // starts at (100 - 60) / 2 = 20, so the outline spans 20 to 80 across and 0 to 60 down.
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
