/*
 * Menu entry; toString gives the title that ArrayAdapter rows show.
 */
package com.braradex.braradex.webtv.network.mvvm.model;

public class MainMenuItem {
    public int id, parent_id;
    public String title, description;

    @Override
    public String toString() {
        return title;
    }
}
