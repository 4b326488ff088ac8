/*
 * Click on a tab of the home screen's tab row (TitlePresenter).
 */
package listener;

public interface TitleClickListener {
    void onTitleClick();
}
