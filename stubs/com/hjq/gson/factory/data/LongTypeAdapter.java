/* Stands in for the hjq gson factory's lenient Long adapter (not served); see NumberTypeAdapter. */
package com.hjq.gson.factory.data;

import java.math.BigDecimal;

public class LongTypeAdapter extends NumberTypeAdapter<Long> {
    @Override
    Long convert(BigDecimal value) {
        return value.longValue();
    }
}
