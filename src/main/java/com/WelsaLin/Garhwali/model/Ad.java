package com.WelsaLin.Garhwali.model;

/**
 * One ad from the ad service: the image to show and the link it opens.
 */
public class Ad {
    private String id, image, link;

    public String getId() {
        return id;
    }

}
