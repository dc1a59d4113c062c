/*
 * Holds the five video lists that make up one home-screen response, and ApiService.getHomeFragment
 * returns this type as its body. Each getter returns the stored list itself and each setter stores
 * the given reference, with no copying or null checks.
 */
package com.WelsaLin.Garhwali.model;

import java.util.ArrayList;

public class HomeFragmentModel {
    /**
     * Every list is null until its setter runs, so a caller must check each one before iterating
     * it.
     */
    private ArrayList<Video> newVideos, recommendedVideos, continueWatchingVideos, evergreensongs, oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }

}
