/*
 * Checks that the shared Gson from GsonProvider reads fields whose JSON type does not match the
 * field instead of failing.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class GsonProviderTest {
    static class Item {
        int id;
        long count;
        double price;
        boolean on;
        String name;
        List<String> tags;
        Item child;
        List<Item> list;
    }

    @Test
    public void parsesLeniently() {
        // Traced: "12" gives 12, "" gives 0, 1 gives true, 7 gives "7", an object for a list an
        // empty list, an array for an object a default Item.
        Item item = GsonProvider.getGson().fromJson("{\"id\":\"12\",\"count\":\"\",\"price\":\"1.5\",\"on\":1,\"name\":7,"
                + "\"tags\":{\"a\":1},\"child\":[1],\"list\":[{\"id\":3,\"price\":\"x\"}]}", Item.class);
        assertEquals(12, item.id);
        assertEquals(0, item.count);
        assertEquals(1.5, item.price, 0);
        assertTrue(item.on);
        assertEquals("7", item.name);
        assertTrue(item.tags.isEmpty());
        assertEquals(0, item.child.id);
        assertEquals(3, item.list.get(0).id);
        assertEquals(0, item.list.get(0).price, 0);
    }
}
