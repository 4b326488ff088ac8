/*
 * Connects a g_2 menu to a BottomNavigationMenuView. i stores the menu and initializes the view
 * with it, and c rebuilds the view when cleared or otherwise updates it. m and j save and restore
 * the view's selected item id through a SavedState parcelable. setMenuView must come before i, c,
 * m or j, since each of them dereferences menuView. While updateSuspended is true, c does nothing.
 */
package navigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.view.menu.m_2;
import androidx.appcompat.view.menu.r_2;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

public class BottomNavigationPresenter implements m_2 {

  public g_2 menu;
  public BottomNavigationMenuView menuView;
  public boolean updateSuspended = false;

  /**
   * Returned by getId and set only through setSelectedItemId; it is separate from the id saved by
   * m, which reads the view's own selection.
   */
  public int selectedItemId;

  public void setMenuView(BottomNavigationMenuView menuView) {
    this.menuView = menuView;
  }

  @Override
  public void i(Context context, g_2 menu) {
    this.menu = menu;
    menuView.initialize(this.menu);
  }

  @Override
  public boolean l(r_2 subMenu) {
    return false;
  }

  @Override
  public void b(g_2 menu, boolean allMenusAreClosing) {}

  @Override
  public int getId() {
    return selectedItemId;
  }

  @Override
  public void j(Parcelable parcelable) {
    if (parcelable instanceof SavedState) {
      SavedState savedState = (SavedState) parcelable;
      // Any other parcelable type is ignored, and the view keeps its current selection.
      menuView.tryRestoreSelectedItemId(savedState.selectedItemId);
    }
  }

  @Override
  public Parcelable m() {
    SavedState savedState = new SavedState();
    savedState.selectedItemId = menuView.getSelectedItemId();
    return savedState;
  }

  public void setUpdateSuspended(boolean updateSuspended) {
    this.updateSuspended = updateSuspended;
  }

  @Override
  public void c(boolean cleared) {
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
  public boolean e(g_2 menu, i_2 item) {
    return false;
  }

  @Override
  public boolean f(g_2 menu, i_2 item) {
    return false;
  }

  @Override
  public boolean d() {
    return false;
  }
}
