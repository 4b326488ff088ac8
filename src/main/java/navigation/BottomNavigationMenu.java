/*
 * Caps a menu at five items and rejects submenus. Each add through a first checks the current
 * size, then calls h0, the superclass a, t(true) on i_2 results, and g0, in that order.
 */
package navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.i_2;

/**
 * A subclass of {@link g_2} that makes sure that it cannot hold more than
 * 5 {@link i_2}s. Any attempts to add menu
 * items over 5 will throw an {@link IllegalArgumentException}.
 */
public final class BottomNavigationMenu extends g_2 {

  public BottomNavigationMenu(Context context) {
    super(context);
  }

  @Override
  public MenuItem a(int groupId, int itemId, int order, CharSequence title) {

    // With four items, size()+1 is 5 and the add goes ahead; with five items the sixth add throws
    // before h0 or the superclass is touched.
    if (size() + 1 > 5) {
      throw new IllegalArgumentException(
          "Maximum number of items supported by BottomNavigationView is "
              + 5
              + ". "
              + "Limit can be checked with BottomNavigationView#getMaxItemCount()");
    }

    h0();
    MenuItem item = super.a(groupId, itemId, order, title);
    if (item instanceof i_2) {
      ((i_2) item).t(true);
    }
    g0();
    return item;
  }

  @Override
  public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
    throw new UnsupportedOperationException(
        "BottomNavigationView does not support submenus");
  }
}
