/*
 * Connects a MenuBuilder menu to a BottomNavigationMenuView. initForMenu stores the menu and
 * initializes the view with it, and updateMenuView rebuilds the view when cleared or otherwise
 * updates it. onSaveInstanceState and onRestoreInstanceState save and restore the view's selected
 * item id through a SavedState parcelable. setMenuView must come before initForMenu,
 * updateMenuView, onSaveInstanceState or onRestoreInstanceState, since each of them dereferences
 * menuView. While updateSuspended is true, updateMenuView does nothing.
 */
package navigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

public class BottomNavigationPresenter implements MenuPresenter {

  public MenuBuilder menu;
  public BottomNavigationMenuView menuView;
  public boolean updateSuspended = false;

  /**
   * Returned by getId and set only through setSelectedItemId; it is separate from the id saved by
   * onSaveInstanceState, which reads the view's own selection.
   */
  public int selectedItemId;

  public void setMenuView(BottomNavigationMenuView menuView) {
    this.menuView = menuView;
  }

  @Override
  public void initForMenu(Context context, MenuBuilder menu) {
    this.menu = menu;
    menuView.initialize(this.menu);
  }

  @Override
  public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
    return false;
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {}

  @Override
  public void setCallback(Callback cb) {}

  @Override
  public MenuView getMenuView(ViewGroup root) {
    return menuView;
  }

  @Override
  public int getId() {
    return selectedItemId;
  }

  @Override
  public void onRestoreInstanceState(Parcelable parcelable) {
    if (parcelable instanceof SavedState) {
      SavedState savedState = (SavedState) parcelable;
      // Any other parcelable type is ignored, and the view keeps its current selection.
      // (tryRestoreSelectedItemId is package-private in Material: check the item and let the view
      // read it)
      menu.findItem(savedState.selectedItemId).setChecked(true);
      menuView.updateMenuView();
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState();
    savedState.selectedItemId = menuView.getSelectedItemId();
    return savedState;
  }

  public void setUpdateSuspended(boolean updateSuspended) {
    this.updateSuspended = updateSuspended;
  }

  @Override
  public void updateMenuView(boolean cleared) {
    if (updateSuspended) {
      return;
    }

    if (cleared) {
      // cleared set to true rebuilds the item views with buildMenuView; false refreshes the
      // existing ones with updateMenuView.
      menuView.buildMenuView();
    } else {
      menuView.updateMenuView();
    }
  }

  public void setSelectedItemId(int selectedItemId) {
    this.selectedItemId = selectedItemId;
  }

  /**
   * The parcel holds a single int, written in writeToParcel and read back in the Parcel
   * constructor, so both must change together.
   */
  public static class SavedState implements Parcelable {
    public int selectedItemId;

    public SavedState() {}

    public SavedState(Parcel in) {
      selectedItemId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(selectedItemId);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }

  @Override
  public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  @Override
  public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  @Override
  public boolean flagActionItems() {
    return false;
  }
}
