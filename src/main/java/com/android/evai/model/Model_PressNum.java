/*
 * A voice command picking a search result: {"num":int,"col":int}.
 */
package com.android.evai.model;

public class Model_PressNum {
    private int num;
    private int col;

    public int getNum() {
        return num;
    }

    public int getCol() {
        return col;
    }
}
