/*
 * Opens the second-level catalogue of the selected home tab (the kids variant when childMode).
 * The page fragments call it as FragmentListener.onAuthCheck or
 * OnFragmentInteractionListener.showCategory.
 */
package listener;

import callback.FragmentListener;
import listeners.OnFragmentInteractionListener;

public interface SecondLevelListener extends FragmentListener, OnFragmentInteractionListener {
    void openSecondLevel(boolean childMode);

    default void onAuthCheck(boolean childMode) {
        openSecondLevel(childMode);
    }

    default void showCategory(boolean childMode) {
        openSecondLevel(childMode);
    }
}
