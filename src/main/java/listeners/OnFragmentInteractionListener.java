/*
 * Host of the recommendation page fragments: a category entry asks it to open the second level.
 */
package listeners;

public interface OnFragmentInteractionListener {
    void showCategory(boolean childMode);
}
