/* Stands in for the hjq gson factory's lenient Double adapter (not served); see NumberTypeAdapter. */
package com.hjq.gson.factory.data;

import java.math.BigDecimal;

public class DoubleTypeAdapter extends NumberTypeAdapter<Double> {
    @Override
    Double convert(BigDecimal value) {
        return value.doubleValue();
    }
}
