/*
 * Host of the Kids and Other page fragments: a category entry asks it to open the second level
 * (true for the kids variant).
 */
package callback;

public interface FragmentListener {
    void onAuthCheck(boolean childMode);
}
