/*
 * Shares one map from integer keys to strings through a static ConcurrentHashMap, which rejects
 * null keys and values.
 */
package com.calvemex.android.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Main_model {
    public static Map<Integer, String> Second_Info = new ConcurrentHashMap<>();
    private static final String TAG = "Main_model";
}
