/*
 * Holds a category id and name alongside a VodProgram list. The two-argument constructor sets the
 * list to null, and only id and name have getters.
 */
package com.calvemex.android.model;

import com.ev.player.model.VodProgram;

import java.util.List;

public class Second_list_Model {

    private int cid;
    private String name;
    private List<VodProgram> subcontent;
    public Second_list_Model(int cid,String name){
        this.cid = cid;
        this.name = name;
        this.subcontent = null;

    }


    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public Second_list_Model() {
    }
}
