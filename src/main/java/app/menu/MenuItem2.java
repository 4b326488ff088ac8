/*
 * Common contract for menu entries: a display title plus an untyped action value.
 */
package app.menu;

public interface MenuItem2 {
    String getTitle();

    Object getAction();

}
