/*
 * Caps a menu at five items and rejects submenus. Each addInternal call first checks the current
 * size, then calls stopDispatchingItemsChanged, the superclass addInternal,
 * setExclusiveCheckable(true) on MenuItemImpl results, and startDispatchingItemsChanged, in that
 * order.
 */
package navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * A subclass of {@link MenuBuilder} that makes sure that it cannot hold more than
 * 5 {@link MenuItemImpl}s. Any attempts to add menu
 * items over 5 will throw an {@link IllegalArgumentException}.
 */
public final class BottomNavigationMenu extends MenuBuilder {

  public BottomNavigationMenu(Context context) {
    super(context);
  }

  @Override
  protected MenuItem addInternal(int groupId, int itemId, int order, CharSequence title) {

    // With four items, size()+1 is 5 and the add goes ahead; with five items the sixth add throws
    // before stopDispatchingItemsChanged or the superclass is touched.
    if (size() + 1 > 5) {
      throw new IllegalArgumentException(
          "Maximum number of items supported by BottomNavigationView is "
              + 5
              + ". "
              + "Limit can be checked with BottomNavigationView#getMaxItemCount()");
    }

    stopDispatchingItemsChanged();
    MenuItem item = super.addInternal(groupId, itemId, order, title);
    if (item instanceof MenuItemImpl) {
      ((MenuItemImpl) item).setExclusiveCheckable(true);
    }
    startDispatchingItemsChanged();
    return item;
  }

  @Override
  public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
    throw new UnsupportedOperationException(
        "BottomNavigationView does not support submenus");
  }
}
