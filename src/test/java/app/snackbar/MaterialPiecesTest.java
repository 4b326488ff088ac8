/*
 * Tests two Material pieces. The first is SnackbarManager's timeout, which a touch held on the bar
 * through SwipeDismissHelper keeps back. The second is the bottom navigation menu, capped at five
 * items, with a presenter that restores and saves the selected item. The snackbar test puts its
 * record straight into the manager's shared instance and drives time with ShadowLooper, so every
 * wait is in virtual milliseconds.
 */
package app.snackbar;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarPresenter;

import java.lang.ref.WeakReference;

import navigation.BottomNavigationMenu;
import navigation.BottomNavigationPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialPiecesTest {
    @Test
    public void snackbarManagerDismissesAfterItsTimeoutUnlessTouched() {
        // -1 marks that no callback has come yet; the lambda stores whatever event code it is
        // handed.
        int[] event = {-1};
        SnackbarManager.SnackbarCallback callback = e -> event[0] = e;
        SnackbarManager.SnackbarRecord record = new SnackbarManager.SnackbarRecord();
        record.callbackRef = new WeakReference<>(callback);
        record.duration = 4000;
        SnackbarManager.getInstance().currentRecord = record;
        SnackbarManager.getInstance().scheduleTimeout(record);
        // 3000 of the 4000 ms pass, so the timeout has not fired when the touch begins.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);

        Context ctx = RuntimeEnvironment.getApplication();
        CoordinatorLayout parent = new CoordinatorLayout(ctx);
        View bar = new View(ctx);
        // The bar is measured and laid out inside the coordinator so that the touch at 50, 50
        // falls on it.
        parent.addView(bar, new CoordinatorLayout.LayoutParams(100, 100));
        parent.measure(200, 200);
        parent.layout(0, 0, 200, 200);
        SwipeDismissHelper helper = new SwipeDismissHelper(new SwipeDismissBehavior<View>());
        helper.listener = callback;
        helper.handleTouch(parent, bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // With the finger down, 5000 ms pass, well past the 1000 ms that were left, and still no
        // event arrives.
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        assertEquals(-1, event[0]);
        helper.handleTouch(parent, bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        // After release the timeout counts the full 4000 ms again: nothing at 3999, then event 2
        // at 4000.
        ShadowLooper.idleMainLooper(3999, MILLISECONDS);
        assertEquals(-1, event[0]);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(2, event[0]);
    }

    @Test
    public void bottomNavigationHoldsFiveItemsAndRestoresTheSelection() {
        // The Material views are built in a MaterialComponents theme so the theme attributes they
        // read resolve.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents);
        BottomNavigationMenu menu = new BottomNavigationMenu(ctx);
        for (int i = 1; i <= 5; i++) menu.add(0, i, 0, "t" + i);
        // A sixth item is refused with IllegalArgumentException, capping the menu at five.
        assertThrows(IllegalArgumentException.class, () -> menu.add(0, 6, 0, "t6"));

        BottomNavigationPresenter presenter = new BottomNavigationPresenter();
        BottomNavigationMenuView view = new BottomNavigationMenuView(ctx);
        view.setPresenter(new NavigationBarPresenter());
        presenter.setMenuView(view);
        // The presenter is bound to the view and the menu, and updateMenuView then builds the item
        // views before any state is restored.
        presenter.initForMenu(ctx, menu);
        presenter.updateMenuView(true);
        BottomNavigationPresenter.SavedState state = new BottomNavigationPresenter.SavedState();
        state.selectedItemId = 4;
        // Restoring id 4 selects item 4 in the view and unchecks item 1, and the state saved
        // afterwards carries 4 back.
        presenter.onRestoreInstanceState(state);
        assertEquals(4, view.getSelectedItemId());
        assertFalse(menu.findItem(1).isChecked());
        assertEquals(4, ((BottomNavigationPresenter.SavedState) presenter.onSaveInstanceState()).selectedItemId);
    }
}
