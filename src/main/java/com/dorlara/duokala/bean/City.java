/*
 * A node in a region tree: its id, its parent pid, a name, nameCn and nested child cities.
 * toString returns only the name.
 */
package com.dorlara.duokala.bean;

import java.util.List;

public class City {
    public City() {
    }
    /**
     * Sets only the name, so id and pid stay 0 and children stays null.
     */
    public City( String name) {
        this.name = name;
    }
    /**
     * id : 310116
     * pid : 310100
     * name : 金山区
     * nameCn : 310100001
     * children : []
     */

    public int id;
    public int pid;
    public String name;
    public String nameCn;

    public List<City> children;

    @Override
    public String toString() {
        return name;
    }
}
