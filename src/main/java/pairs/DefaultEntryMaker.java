/*
 * Builds store entries by handing each key-value pair to SafeEntries.entry.
 */
package pairs;

import java.util.Map;

public class DefaultEntryMaker extends KeyValueStore.EntryMaker
{
    public DefaultEntryMaker(KeyValueStore owner)
    {
        // The inner superclass needs an enclosing store instance, supplied here as owner.
        owner.super();
    }

    @Override
    public Map.Entry createEntry(Object key, Object value)
    {
        return SafeEntries.entry(key, value);
    }
}
