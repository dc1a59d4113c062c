package com.WelsaLin.Garhwali.model;

/**
 * The server settings that Util.saveSetting stores. Gson fills the fields by their JSON names.
 * ads_visibility is a number: any positive value turns ads on.
 */
public class Setting {
    private String exit_image_link, exit_image_click_link, youtube_api_key, local_ad_click_link,
            local_ad_img_type, local_ad_img_link;
    private int local_ad_frequency, ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int isAds_visibility() {
        return ads_visibility;
    }

}
