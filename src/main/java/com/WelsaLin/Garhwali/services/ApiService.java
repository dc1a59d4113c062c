/*
 * Declares the Retrofit endpoints of the backend as GET requests, each returning a Call that does
 * nothing until it is executed or enqueued. Every path is relative to the base URL of the Retrofit
 * instance that builds this interface. All of them except the three ad endpoints carry the dbname
 * value from the shared constant. The remaining values travel as query parameters, so user IDs,
 * video IDs, comments and reviews all go in the URL.
 */
package com.WelsaLin.Garhwali.services;

import com.WelsaLin.Garhwali.model.Ad;
import com.WelsaLin.Garhwali.model.Category;
import com.WelsaLin.Garhwali.model.CategoryVideo;
import com.WelsaLin.Garhwali.model.Favourite;
import com.WelsaLin.Garhwali.model.HomeFragmentModel;
import com.WelsaLin.Garhwali.model.Setting;
import com.WelsaLin.Garhwali.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This is an interface which holds Method located on Backend.
 */

public interface ApiService {

    String name="sampleuser_garhwalivideo";

    @GET("getUserId.php?dbname="+name)
    Call<String> getUserId(@Query("deviceid") String deviceid);
    @GET("getHomeFragment5.php?dbname="+name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);
    @GET("getHomeFragment.php?dbname="+name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);
    /**
     * Latest and trending lists page by offset and narrow by filter; Retrofit leaves a null filter
     * out of the URL entirely instead of sending an empty value.
     */
    @GET("getLatestVideos.php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);
    @GET("getTrendingVideos.php?dbname="+name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);
    @GET("getHDVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);
    @GET("getHomeVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid,@Query("offset") int offset,@Query("filter") String filter);
    @GET("getHomeVideosByCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(
            @Query("offset") int offset, @Query("categoryid") int catId, @Query("filter") String filter);
    @GET("getHomeVideosBySubCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(
            @Query("offset") int offset, @Query("subcategoryid") int catId, @Query("filter") String filter);
    /**
     * History and favourite calls send the package query value alongside the user ID, and the
     * matching remove and add calls further down use the same pair.
     */
    @GET("getHistoryVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String packageName);
    @GET("getFavouriteVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId,@Query("package") String packageName);
    @GET("getSearchVideos.php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword,
                                            @Query("offset") int offset);
    /**
     * A ResponseBody result is the raw, unconverted body, and the caller must close it after
     * reading.
     */
    @GET("removeHistoryVideo.php?dbname="+name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("addFavouriteVideo.php?dbname="+name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId,@Query("package") String packageName,@Query("videoid") String videoId);

    @GET("removeAllFavouriteVideos.php?dbname="+name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userId,@Query("package") String packageName);

    /**
     * Sends a reason for a failed video; Retrofit URL-encodes the free text in the query string.
     */
    @GET("updateVideoError.php?dbname="+name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);
    /**
     * The category ID goes as an int, while the user and video IDs go as strings.
     */
    @GET("getSuggestedVideos2.php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId,
                                       @Query("categoryid") int catId, @Query("package") String packageName);
    /**
     * The three category endpoints differ only in the script they call and take no parameters
     * beyond dbname.
     */
    @GET("getCategories.php?dbname="+name)
    Call<ArrayList<Category>> getCategories();
    @GET("getCategories2.php?dbname="+name)
    Call<ArrayList<Category>> getCategories2();
    @GET("getCategories3.php?dbname="+name)
    Call<ArrayList<Category>> getCategories3();
    @GET("setFavouriteVideo.php?dbname="+name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);
    @GET("insertUserVideo.php?dbname="+name)
    Call<String> insertUserVideo(@Query("userid") String userid, @Query("videoid") String videoid, @Query("catid") String catid);
    @GET("removeFavouriteVideo.php?dbname="+name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName,
                                            @Query("videoid") String videoId);

    /**
     * The returned Setting is what Util.saveSetting persists locally.
     */
    @GET("getSettings.php?dbname="+name)
    Call<Setting> getSettings(@Query("userid") String userid,@Query("count") int count);

    @GET("getNotificationVideo.php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid") String userid);

    @GET("getNotificationVideos.php?dbname="+name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid,
                                                 @Query("offset") int offset,
                                                 @Query("filter") String filter);

    /**
     * Comment text goes in the query string of a GET, so its length is limited by the URL length
     * the server accepts.
     */
    @GET("addComment.php?dbname="+name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment,
                                           @Query("videoid") String videoId);

    @GET("saveReview.php?dbname="+name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

    /**
     * ApiService.name here is the dbname constant, distinct from the name query parameter that
     * carries the new user name.
     */
    @GET("updateUserName.php?dbname="+ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid") String userid, @Query("name") String name);

    @GET("removeAllHistoryVideos.php?dbname="+name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userid, @Query("package") String packageName);

    @GET("aboutus.php?dbname="+name)
    Call<String> aboutUs();

    /**
     * The ad endpoints identify the user as uid, not userid, and send no dbname.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String packageName);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String id);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String id);

    /**
     * All four feedback fields, including the free-text message, are sent as URL query values.
     */
    @GET("suggestion.php?dbname="+ApiService.name)
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile,
                                @Query("type") String type, @Query("message") String message);
}
