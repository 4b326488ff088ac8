/*
 * Stand-in for the playerbase touch-gesture listener a cover may implement; nothing in the app
 * sends gestures, so it declares no callbacks.
 */
package touch;

public interface TouchEventListener {
}
