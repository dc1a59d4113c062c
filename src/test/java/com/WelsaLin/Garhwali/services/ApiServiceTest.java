/*
 * Checks every ApiService endpoint against a MockWebServer that plays the backend. Each test
 * queues a canned body, runs the call, compares the exact path and query the server received, and
 * then inspects the converted result. The expected paths show that the non-ad endpoints put dbname
 * first and then their own parameters in declared order, with values percent-encoded. The ad
 * endpoints send uid and no dbname. Call<String> results come back as the raw text, and the model
 * types come back through Gson.
 */
package com.WelsaLin.Garhwali.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.WelsaLin.Garhwali.model.Category;
import com.WelsaLin.Garhwali.model.Favourite;
import com.WelsaLin.Garhwali.model.HomeFragmentModel;
import com.WelsaLin.Garhwali.model.Video;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import retrofit2.Call;

public class ApiServiceTest {
    /**
     * Starts with "?" so each endpoint's own parameters follow with "&"; the whole path is
     * compared as one string, so parameter order matters.
     */
    private static final String DB = "?dbname=sampleuser_garhwalivideo";
    /**
     * A one-element JSON array that assertVideo expects; link is sent but not checked, since Video
     * has no getter for it.
     */
    private static final String VIDEOS = "[{\"id\":\"v1\",\"title\":\"Old song\",\"link\":\"yt1\",\"catid\":2}]";

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so no queued
     * responses or requests carry over between tests.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ApiService api;

    @Before
    public void setUp() {
        // server.url("/") ends in a slash, as ApiClient needs; the endpoints resolve under it,
        // which is why each expected path starts with "/".
        api = ApiClient.create(server.url("/").toString());
    }

    /** Answers the call with the given body and checks the path and query that the server got. */
    private <T> T answer(String body, Call<T> call, String sent) throws Exception {
        // The response must be queued before execute, which blocks until the server answers; each
        // call uses exactly one queued body.
        server.enqueue(new MockResponse().setBody(body));
        T result = call.execute().body();
        // takeRequest returns requests in arrival order, and getPath includes the query string, so
        // the encoding and the parameter order are both checked.
        assertEquals("/" + sent, server.takeRequest().getPath());
        return result;
    }

    private static void assertVideo(List<Video> videos) {
        // The size is checked first, so get(0) cannot fail on an empty list.
        assertEquals(1, videos.size());
        assertEquals("v1", videos.get(0).getId());
        assertEquals("Old song", videos.get(0).getTitle());
        assertEquals(2, videos.get(0).getCatid());
    }

    @Test
    public void user() throws Exception {
        // The space in "dev 1" goes out as %20, not "+".
        assertEquals("17", answer("17", api.getUserId("dev 1"), "getUserId.php" + DB + "&deviceid=dev%201"));
        // The empty reply body is closed because nothing is read from it.
        answer("", api.updateUserName("u", "Ram"), "updateUserName.php" + DB + "&userid=u&name=Ram").close();
        assertEquals("1", answer("1", api.updateOnServerThatUserMadeAdFree("u"), "updateOnServerThatUserMadeAdFree.php" + DB + "&userid=u"));
    }

    @Test
    public void homeScreen() throws Exception {
        // continueWatchingVideos is sent as [] to check that an empty JSON array becomes an empty
        // list rather than null.
        HomeFragmentModel home = answer("{\"newVideos\":" + VIDEOS + ",\"recommendedVideos\":" + VIDEOS
                + ",\"continueWatchingVideos\":[],\"evergreensongs\":" + VIDEOS + ",\"oldsongs\":" + VIDEOS + "}",
                api.getHomeFragment("u", 10), "getHomeFragment.php" + DB + "&userid=u&offset=10");
        assertVideo(home.getNewVideos());
        assertVideo(home.getRecommendedVideos());
        assertTrue(home.getContinueWatchingVideos().isEmpty());
        assertVideo(home.getEvergreensongs());
        assertVideo(home.getOldsongs());
        // getCategoryVideos uses getHomeFragment5.php, not a path named after the method, so the
        // test pins that mapping.
        Category category = answer("{\"categories\":[{\"id\":2,\"name\":\"Old Songs\",\"videos\":" + VIDEOS + "}]}",
                api.getCategoryVideos("u"), "getHomeFragment5.php" + DB + "&userid=u").getCategories().get(0);
        assertEquals("Old Songs", category.getName());
        assertVideo(category.getVideos());
    }

    @Test
    public void videoListsArePagedAndFiltered() throws Exception {
        assertVideo(answer(VIDEOS, api.getLatestVideos(10, "a"), "getLatestVideos.php" + DB + "&offset=10&filter=a"));
        assertVideo(answer(VIDEOS, api.getTrendingVideos(0, "a"), "getTrendingVideos.php" + DB + "&offset=0&filter=a"));
        assertVideo(answer(VIDEOS, api.getHDVideos(20), "getHDVideos.php" + DB + "&offset=20"));
        // An empty filter is still sent, as "filter=" with no value.
        assertVideo(answer(VIDEOS, api.getHomeVideos("u", 0, ""), "getHomeVideos.php" + DB + "&userid=u&offset=0&filter="));
        assertVideo(answer(VIDEOS, api.getHomeVideosByCategoryId(0, 2, "a"),
                "getHomeVideosByCategoryId.php" + DB + "&offset=0&categoryid=2&filter=a"));
        assertVideo(answer(VIDEOS, api.getHomeVideosBySubCategoryId(0, 5, "a"),
                "getHomeVideosBySubCategoryId.php" + DB + "&offset=0&subcategoryid=5&filter=a"));
    }

    @Test
    public void search() throws Exception {
        assertVideo(answer(VIDEOS, api.getSearchVideos("u", "old song", 0), "getSearchVideos.php" + DB + "&userid=u&keyword=old%20song&offset=0"));
    }

    @Test
    public void watchHistory() throws Exception {
        assertEquals("1", answer("1", api.insertUserVideo("u", "v1", "2"), "insertUserVideo.php" + DB + "&userid=u&videoid=v1&catid=2"));
        // History and favourite lists are read from the "2" versions of their scripts, with the
        // package as a parameter.
        assertVideo(answer(VIDEOS, api.getHistoryVideos("u", 0, "p"), "getHistoryVideos2.php" + DB + "&userid=u&offset=0&package=p"));
        answer("", api.removeHistory("u", "p", "v1"), "removeHistoryVideo.php" + DB + "&userid=u&package=p&videoid=v1").close();
        answer("", api.removeAllHistory("u", "p"), "removeAllHistoryVideos.php" + DB + "&userid=u&package=p").close();
    }

    @Test
    public void favourites() throws Exception {
        answer("", api.addFavouriteVideo("u", "p", "v1"), "addFavouriteVideo.php" + DB + "&userid=u&package=p&videoid=v1").close();
        // setFavouriteVideo sends no package, unlike addFavouriteVideo above.
        assertTrue(answer("{\"favourite\":true}", api.setFavouriteVideo("u", "v1"), "setFavouriteVideo.php" + DB + "&userid=u&videoid=v1").isFavourite());
        assertVideo(answer(VIDEOS, api.getFavouriteVideos("u", "p"), "getFavouriteVideos2.php" + DB + "&userid=u&package=p"));
        answer("", api.removeFavouriteVideo("u", "p", "v1"), "removeFavouriteVideo.php" + DB + "&userid=u&package=p&videoid=v1").close();
        answer("", api.removeAllFavouriteVideos("u", "p"), "removeAllFavouriteVideos.php" + DB + "&userid=u&package=p").close();
    }

    @Test
    public void suggestions() throws Exception {
        Favourite suggested = answer("{\"favourite\":false,\"videos\":" + VIDEOS + "}", api.getSuggestedVideos("u", "v9", 2, "p"),
                "getSuggestedVideos2.php" + DB + "&userid=u&videoid=v9&categoryid=2&package=p");
        assertFalse(suggested.isFavourite());
        assertVideo(suggested.getVideos());
    }

    @Test
    public void categories() throws Exception {
        String list = "[{\"id\":2,\"name\":\"Old Songs\"}]";
        assertEquals("Old Songs", answer(list, api.getCategories(), "getCategories.php" + DB).get(0).getName());
        assertEquals(2, answer(list, api.getCategories2(), "getCategories2.php" + DB).get(0).getId());
        assertEquals(1, answer(list, api.getCategories3(), "getCategories3.php" + DB).size());
    }

    @Test
    public void settings() throws Exception {
        // Only local_ad_frequency is sent; Gson leaves the other fields at their defaults.
        assertEquals(3, answer("{\"local_ad_frequency\":3}", api.getSettings("u", 4), "getSettings.php" + DB + "&userid=u&count=4").getLocal_ad_frequency());
    }

    @Test
    public void notifications() throws Exception {
        assertEquals("v1", answer("{\"id\":\"v1\"}", api.getNotificationVideo("u"), "getNotificationVideo.php" + DB + "&userid=u").getId());
        assertVideo(answer(VIDEOS, api.getNotificationVideos("u", 0, ""), "getNotificationVideos.php" + DB + "&userid=u&offset=0&filter="));
    }

    @Test
    public void messagesAreSentAsEncodedQueries() throws Exception {
        // The "&" in the comment becomes %26, so it cannot split the text into a separate query
        // parameter.
        assertEquals("1", answer("1", api.addComment("u", "Nice & more", "v1"), "addComment.php" + DB + "&userid=u&comment=Nice%20%26%20more&videoid=v1"));
        // A non-ASCII character goes out as its UTF-8 bytes, each percent-encoded.
        assertEquals("2", answer("2", api.saveReview("u", "५ stars"), "saveReview.php" + DB + "&userid=u&review=%E0%A5%AB%20stars"));
        // feedback calls suggestion.php and returns a body that is read with string().
        assertEquals("3", answer("3", api.feedback("Ram", "99", "bug", "hi"), "suggestion.php" + DB + "&name=Ram&mobile=99&type=bug&message=hi").string());
        assertEquals("4", answer("4", api.updateVideoError("gone", "v1", "u"), "updateVideoError.php" + DB + "&reason=gone&videoid=v1&userid=u"));
    }

    @Test
    public void aboutIsPlainText() throws Exception {
        // The scalars converter, registered before Gson in ApiClient, passes this plain text
        // through unchanged.
        assertEquals("Songs of Garhwal, free.", answer("Songs of Garhwal, free.", api.aboutUs(), "aboutus.php" + DB));
    }

    @Test
    public void adsSendNoDbname() throws Exception {
        // The ad scripts take uid rather than userid and get no dbname parameter.
        assertEquals("a1", answer("{\"id\":\"a1\"}", api.getAds("u", "p"), "getAdsForVideoApp.php?uid=u&package=p").getId());
        answer("", api.updateAdsSeen("u", "p", "a1"), "updateAdsSeen.php?uid=u&package=p&adid=a1").close();
        answer("", api.updateBackAdsSeen("u", "p", "a1"), "updateBackAdsSeen.php?uid=u&package=p&adid=a1").close();
    }
}
