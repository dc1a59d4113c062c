/*
 * Runs the whole ApiService client once against a live backend, with each call feeding the next.
 * The user id from getUserId goes into every per-user call. The first new video on the home screen
 * is the one that is watched, favourited, commented on and used for suggestions. The ad id from
 * getAds is marked as seen before the ad is fetched again. The base URL comes from the first
 * argument and must end in a slash. Retrofit gives a null body on a non-2xx status, so a failing
 * call ends the run with an exception.
 */
package com.WelsaLin.Garhwali;

import com.WelsaLin.Garhwali.model.Ad;
import com.WelsaLin.Garhwali.model.Category;
import com.WelsaLin.Garhwali.model.Favourite;
import com.WelsaLin.Garhwali.model.HomeFragmentModel;
import com.WelsaLin.Garhwali.model.Setting;
import com.WelsaLin.Garhwali.model.Video;
import com.WelsaLin.Garhwali.services.ApiClient;
import com.WelsaLin.Garhwali.services.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Does a caller's part against the backend at the base URL given as the argument: one call of each
 * server job in turn, printing what comes back.
 */
public class Example {
    /**
     * Sent as the package parameter on the history, favourite, suggestion and ad endpoints.
     */
    private static final String PACKAGE = "com.WelsaLin.Garhwali";

    /**
     * Maps a list to its titles, in order, so the lists print on one line; a null list throws
     * here.
     */
    private static List<String> titles(List<Video> videos) {
        List<String> titles = new ArrayList<>();
        for (Video video : videos) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    public static void main(String[] args) throws IOException {
        ApiService api = ApiClient.create(args[0]);
        String user = api.getUserId("example-device").execute().body();
        // The reply body is closed unread, since only the server-side rename matters.
        api.updateUserName(user, "Example User").execute().body().close();
        System.out.println("user id for example-device: " + user);

        HomeFragmentModel home = api.getHomeFragment(user, 0).execute().body();
        System.out.println("home, new videos: " + titles(home.getNewVideos()) + ", old songs: " + titles(home.getOldsongs()));
        // This video feeds the watch, favourite, suggestion and comment calls below; an empty
        // new-videos list makes get(0) throw and ends the run.
        Video video = home.getNewVideos().get(0);
        System.out.println("trending with 'song': " + titles(api.getTrendingVideos(0, "song").execute().body()));
        System.out.println("search 'village': " + titles(api.getSearchVideos(user, "village", 0).execute().body()));

        // insertUserVideo takes the category id as a String, while getSuggestedVideos below takes
        // it as an int.
        api.insertUserVideo(user, video.getId(), String.valueOf(video.getCatid())).execute();
        // History is read after the insert, so it should include the video just recorded.
        System.out.println("history after watching: " + titles(api.getHistoryVideos(user, 0, PACKAGE).execute().body()));
        api.addFavouriteVideo(user, PACKAGE, video.getId()).execute().body().close();
        System.out.println("favourites: " + titles(api.getFavouriteVideos(user, PACKAGE).execute().body()));
        Favourite suggested = api.getSuggestedVideos(user, video.getId(), video.getCatid(), PACKAGE).execute().body();
        System.out.println("favourite: " + suggested.isFavourite() + ", suggested: " + titles(suggested.getVideos()));

        List<String> categories = new ArrayList<>();
        for (Category category : api.getCategories().execute().body()) {
            categories.add(category.getName());
        }
        System.out.println("categories: " + categories);
        Setting setting = api.getSettings(user, 1).execute().body();
        // isAds_visibility returns the raw number, so this prints an int, not true or false.
        System.out.println("settings, ads visibility: " + setting.isAds_visibility() + ", local ad frequency: " + setting.getLocal_ad_frequency());
        System.out.println("notification video: " + api.getNotificationVideo(user).execute().body().getTitle());
        System.out.println("comment number: " + api.addComment(user, "Lovely song", video.getId()).execute().body());
        System.out.println("about: " + api.aboutUs().execute().body());

        Ad ad = api.getAds(user, PACKAGE).execute().body();
        api.updateAdsSeen(user, PACKAGE, ad.getId()).execute().body().close();
        // The ads are fetched a second time after updateAdsSeen, to show which ad the server
        // offers next.
        System.out.println("ad " + ad.getId() + " seen, next ad: " + api.getAds(user, PACKAGE).execute().body().getId());
    }
}
