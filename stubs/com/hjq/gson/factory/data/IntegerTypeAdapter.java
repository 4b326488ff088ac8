/* Stands in for the hjq gson factory's lenient Integer adapter (not served); see NumberTypeAdapter. */
package com.hjq.gson.factory.data;

import java.math.BigDecimal;

public class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {
    @Override
    Integer convert(BigDecimal value) {
        return value.intValue();
    }
}
