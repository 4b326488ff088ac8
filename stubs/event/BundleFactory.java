/*
 * Stand-in for the playerbase BundleFactory: a fresh Bundle for an event or request.
 */
package event;

import android.os.Bundle;

public class BundleFactory {
    public static Bundle create() {
        return new Bundle();
    }
}
