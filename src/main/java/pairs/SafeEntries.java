/* Entry factory for KeyValueStore. */
package pairs;

import java.util.AbstractMap;
import java.util.Map;

public final class SafeEntries {
    /** An immutable entry holding the pair. */
    public static Map.Entry entry(Object key, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
