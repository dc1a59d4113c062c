package com.WelsaLin.Garhwali.model;

import java.util.ArrayList;

/**
 * Tells whether the user's favourites hold a video, with the videos suggested beside it.
 */
public class Favourite {
    private boolean favourite;
    private ArrayList<Video> videos;

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

}
