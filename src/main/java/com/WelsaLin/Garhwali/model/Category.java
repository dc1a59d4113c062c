package com.WelsaLin.Garhwali.model;

import java.util.ArrayList;

/**
 * A category of videos. videos is filled only by getCategoryVideos and is null elsewhere.
 */
public class Category {
    private int id;
    private String name;
    private ArrayList<Video> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

}
