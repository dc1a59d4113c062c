package com.WelsaLin.Garhwali.model;

import java.util.ArrayList;

/**
 * The categories with their videos, as returned by getCategoryVideos.
 */
public class CategoryVideo {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

}
