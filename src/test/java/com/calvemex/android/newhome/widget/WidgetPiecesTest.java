/*
 * Checks the home screen's custom views, layout managers and list adapters one by one, each built
 * by hand inside a plain Activity rather than through the app's screens. Recycler tests share
 * Cells, a 40-item adapter of blank focusable 100×100 views, and show, which lays a list out at an
 * exact size so holders exist before press moves focus and sends a D-pad key. The other tests
 * measure views with fixed specs or call an adapter's getView directly, reusing the returned cell
 * to see what a second bind resets.
 */
package com.calvemex.android.newhome.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.live.widget.CustomerVideoView;
import com.bx.live.widget.ExtendRecyclerView;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.model.Second_list_Model;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.widget.GlideRoundTransform;
import com.zalsator.android.view.HorizontalMessageView;
import com.zalsator.android.view.LevelMenuItem;
import com.zalsator.android.view.TailTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import view.adapter.SecondListAdapter;
import view.adapter.SpeechFocusAdapter;
import view.adapter.SpeechGridAdapter;
import view.adapter.SpeechResAdapter;
import view.adapter.StringListAdapter;
import view.adapter.VodProgramAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class WidgetPiecesTest {
    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * activity; show replaces its content view every time it is called.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Forty cells of 100 px always outrun the lists used here, which are at most 500 px wide and
     * 300 px tall, so there are positions past the laid-out ones for a key press or scroll to
     * reach.
     */
    static class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v = new View(parent.getContext());
            // Focusable in touch mode so requestFocus succeeds whether or not the window is in
            // touch mode.
            v.setFocusableInTouchMode(true);
            v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(v) {};
        }
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
        public int getItemCount() { return 40; }
    }

    /**
     * Measuring and laying out by hand with EXACTLY specs makes the layout manager create holders
     * now rather than on a later layout pass; press depends on those holders existing.
     */
    RecyclerView show(RecyclerView list, RecyclerView.LayoutManager manager, int w, int h) {
        list.setLayoutManager(manager);
        list.setAdapter(new Cells());
        activity.setContentView(list, new ViewGroup.LayoutParams(w, h));
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, w, h);
        return list;
    }

    /**
     * Only laid-out positions can be pressed, since findViewHolderForAdapterPosition returns null
     * for the rest and the chained call would throw. Returns whether any view in the list consumed
     * the key.
     */
    static boolean press(RecyclerView list, int position, int key) {
        list.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        return list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void listsScrollOnWhenTheKeyRunsOutOfItems() {
        // At 300 px with 100 px cells only positions 0 to 2 are laid out, so RIGHT from position 2
        // has no neighbour on screen and the row is expected to consume the key by scrolling on.
        RecyclerView row = show(new HorizontalRecyclerView(activity), new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false), 300, 100);
        assertTrue(press(row, 2, KeyEvent.KEYCODE_DPAD_RIGHT));
        // ervCountSize is supplied through a built attribute set, the way a layout file would pass
        // it.
        ExtendRecyclerView grid = new ExtendRecyclerView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.ervCountSize, "4").build());
        AutoLayoutManager auto = new AutoLayoutManager(activity, null, 0, 0);
        auto.setSpanCount(4);
        show(grid, auto, 400, 200);
        assertTrue(press(grid, 5, KeyEvent.KEYCODE_DPAD_DOWN));
        // In the four-column grid, DOWN from position 5 lands on 5 + 4 = 9, the cell directly
        // below it.
        assertEquals(9, auto.getNextPosition(5, View.FOCUS_DOWN));
    }

    @Test
    public void gridSmoothScrollFocusesItsTarget() {
        TvGridLayoutManager manager = new TvGridLayoutManager(activity, null, 0, 0);
        RecyclerView list = show(new RecyclerView(activity), manager, 100, 300);
        list.smoothScrollToPosition(8);
        // The smooth scroll advances only as the main looper runs; each round idles it 16 ms,
        // about one frame, and the loop gives up after 100 rounds if position 8 still has no view
        // or no focus.
        for (int i = 0; i < 100 && (manager.findViewByPosition(8) == null || !manager.findViewByPosition(8).hasFocus()); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            // A fresh layout after each step lets the manager bind the views the scroll has
            // brought into range.
            list.layout(0, 0, 100, 300);
        }
        assertTrue(manager.findViewByPosition(8).hasFocus());
    }

    @Test
    public void videoViewTakesTheWholeSpaceOffered() {
        CustomerVideoView video = new CustomerVideoView(activity);
        // Width is offered as AT_MOST 640 and height as EXACTLY 360; the view is expected to take
        // the full 640 × 360 rather than shrink to a narrower size.
        video.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        assertEquals(640, video.getMeasuredWidth());
        assertEquals(360, video.getMeasuredHeight());
    }

    @Test
    public void messageMenuAndTailViewsShowTheirText() {
        // This constructor takes the message text directly and puts it into tv_chat_message.
        HorizontalMessageView message = new HorizontalMessageView(activity, "hello");
        assertEquals("hello", ((TextView) message.findViewById(R.id.tv_chat_message)).getText().toString());
        // lmiText sets the label through attributes; further down, setText on an item built
        // without attributes must reach the same TextView.
        LevelMenuItem item = new LevelMenuItem(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.lmiText, "Films").build());
        assertEquals("Films", ((TextView) item.findViewById(R.id.tv_level_menu_item)).getText().toString());
        boolean[] clicked = {false};
        item.setOnClickListener(v -> clicked[0] = true);
        // The click on the inner relativeImg reaches the listener set on the item itself, so the
        // item passes clicks from that child on to its own listener.
        item.findViewById(R.id.relativeImg).performClick();
        assertTrue(clicked[0]);
        LevelMenuItem plain = new LevelMenuItem(activity);
        plain.setText("Live");
        assertEquals("Live", ((TextView) plain.findViewById(R.id.tv_level_menu_item)).getText().toString());
        TailTextView tail = new TailTextView(activity);
        tail.setMaxLines(1);
        tail.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        tail.setText("a long line of text that cannot fit in the narrow view at all");
        // At 200 px and one line the text cannot fit, so once measured the view is expected to cut
        // it and end it with an ellipsis followed by 更多.
        tail.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(tail.getText().toString().endsWith("…更多"));
    }

    @Test
    public void adaptersBindTheirRows() {
        SecondListAdapter second = new SecondListAdapter(activity, Arrays.asList(new Second_list_Model(1, "News"), new Second_list_Model(2, "Sport")));
        // selectedPosition is set before getView so position 1 is bound as the selected row; the
        // returned cell is the TextView itself.
        second.selectedPosition = 1;
        FrameLayout parent = new FrameLayout(activity);
        assertEquals("Sport", ((TextView) second.getView(1, null, parent)).getText().toString());
        // The program is built from JSON, so only the named fields are set; with all of them
        // present, favorite and vod_badge are shown and the language and title type are joined as
        // EN/HD in vod_date.
        VodProgram program = new Gson().fromJson("{\"name\":\"Film\",\"status\":\"1\",\"fasttype\":1,\"languagenew\":\"EN\",\"titletype\":\"HD\"}", VodProgram.class);
        View cell = new VodProgramAdapter(activity, Collections.singletonList(program)).getView(0, null, parent);
        assertEquals("Film", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.favorite).getVisibility());
        assertEquals(View.VISIBLE, ((ImageView) cell.findViewById(R.id.vod_badge)).getVisibility());
        assertEquals("EN/HD", ((TextView) cell.findViewById(R.id.vod_date)).getText().toString());
        VodProgram bare = new Gson().fromJson("{\"name\":\"Bare\",\"status\":\"0\"}", VodProgram.class);
        // Rebinding the old cell to a program with only a name and status 0 must hide vod_date and
        // clear the tag layout's background, so the adapter resets what the earlier bind set.
        new VodProgramAdapter(activity, Arrays.asList(program, bare)).getView(1, cell, parent);
        assertEquals(View.GONE, cell.findViewById(R.id.vod_date).getVisibility());
        assertNull(cell.findViewById(R.id.vod_tag_layout).getBackground());
        List<String> chars = new ArrayList<>(Arrays.asList("A", "B"));
        StringListAdapter strings = new StringListAdapter(activity, chars);
        // setItems is handed the very list the adapter was built with, and the count must still be
        // 2 afterwards.
        strings.setItems(chars);
        assertEquals(2, strings.getCount());
    }

    @Test
    public void speechCellsDropTheNameOfTheirLastItem() {
        // In this JSON the key g carries the date text shown in tv_date, as "Old" for the first
        // item, and n the name; the second item's g is a single space.
        List<SearchResModel_Speech.ResProgram> programs = new Gson().fromJson("{\"data\":[{\"g\":\"Old\",\"n\":\"A\"},{\"g\":\" \",\"n\":\"B\"}]}", SearchResModel_Speech.class).getData();
        FrameLayout parent = new FrameLayout(activity);
        for (android.widget.BaseAdapter adapter : Arrays.asList(new SpeechResAdapter(activity, programs), new SpeechGridAdapter(activity, programs, 0), new SpeechFocusAdapter(activity, programs))) {
            View cell = adapter.getView(0, null, parent);
            assertEquals("Old", ((TextView) cell.findViewById(R.id.tv_date)).getText().toString());
            // Each adapter rebinds the first item's cell to item 1, whose date is a single space,
            // and tv_date must come out empty, holding neither the space nor the earlier "Old".
            adapter.getView(1, cell, parent);
            assertEquals("", ((TextView) cell.findViewById(R.id.tv_date)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void menuTextAndRoundCornersKeepTheirOwnSizes() {
        // Under xhdpi the density is 2, so 20sp becomes 40 px at the default font scale, checked
        // within half a pixel.
        LevelMenuItem item = new LevelMenuItem(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.lmiTextSize, "20sp").build());
        assertEquals(40f, ((TextView) item.findViewById(R.id.tv_level_menu_item)).getTextSize(), 0.5f);
        GlideRoundTransform small = new GlideRoundTransform(5);
        GlideRoundTransform large = new GlideRoundTransform(10);
        // Transforms with corner radii 5 and 10 must report different ids, so results keyed on the
        // id stay apart.
        assertNotEquals(small.getId(), large.getId());
    }

    @Test
    public void gridMadeInCodeHandsTheFirstRowsUpPressToItsListener() {
        // This ExtendRecyclerView is the newhome widget class, not the com.bx.live one used
        // earlier, and is built without attributes.
        com.calvemex.android.newhome.widget.ExtendRecyclerView grid = new com.calvemex.android.newhome.widget.ExtendRecyclerView(activity);
        boolean[] up = {false};
        grid.setFirstUpListener(() -> up[0] = true);
        show(grid, new androidx.recyclerview.widget.GridLayoutManager(activity, 5), 500, 200);
        // With five columns position 2 sits in the first row, so UP has no row above; the key is
        // expected to be consumed and handed to the first-up listener.
        assertTrue(press(grid, 2, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(up[0]);
    }
}
