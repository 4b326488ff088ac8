/*
 * A voice command for the player: {"type":int,"index":int}.
 */
package com.android.evai.model;

public class Model_PlayerResult {
    private int type;
    private int index;

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
