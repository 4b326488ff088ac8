/* Stands in for the hjq gson factory's lenient BigDecimal adapter (not served); see NumberTypeAdapter. */
package com.hjq.gson.factory.data;

import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends NumberTypeAdapter<BigDecimal> {
    @Override
    BigDecimal convert(BigDecimal value) {
        return value;
    }
}
