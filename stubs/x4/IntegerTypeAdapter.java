/* Stands in for the hjq gson factory's lenient Integer adapter (not served); see NumberTypeAdapter. */
package x4;

import java.math.BigDecimal;

public class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {
    @Override
    Integer convert(BigDecimal value) {
        return value.intValue();
    }
}
