/* A store of key-value entries; each store makes its entries through an EntryMaker bound to it. */
package pairs;

import java.util.Map;

public class KeyValueStore {
    public abstract class EntryMaker {
        public abstract Map.Entry createEntry(Object key, Object value);
    }
}
