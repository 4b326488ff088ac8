/* Stands in for the hjq gson factory's lenient Float adapter (not served); see NumberTypeAdapter. */
package com.hjq.gson.factory.data;

import java.math.BigDecimal;

public class FloatTypeAdapter extends NumberTypeAdapter<Float> {
    @Override
    Float convert(BigDecimal value) {
        return value.floatValue();
    }
}
