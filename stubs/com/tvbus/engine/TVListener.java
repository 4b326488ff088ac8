/* Stands in for the tvbus engine's TVListener (com.tvbus.engine.TVListener), not served: the app only creates an empty one. */
package com.tvbus.engine;

public interface TVListener {
}
