package com.WelsaLin.Garhwali.model;

/**
 * One video as the backend sends it. Gson fills the fields by their JSON names; link is the
 * YouTube video that the app plays with its YouTube key.
 */
public class Video {
    private String id, title, link;
    private int catid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCatid() {
        return catid;
    }

}
