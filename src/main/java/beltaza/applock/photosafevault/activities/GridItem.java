/*
 * Holds a title, description and image URL for one grid cell, each empty by default. getItems
 * returns the same static list object to every caller, so all of them share one list.
 */
package beltaza.applock.photosafevault.activities;

import java.util.ArrayList;

public class GridItem {
    public String title = "";
    String description = "";
    String imageUrl = "";


    static ArrayList<GridItem> items = new ArrayList<>();

    public static ArrayList<GridItem> getItems() {
        return items;
    }


    public String getDescription() {
        return this.description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setDescription(String des) {
        this.description = des;
    }

    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }
}
