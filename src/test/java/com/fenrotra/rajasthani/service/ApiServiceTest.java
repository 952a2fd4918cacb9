/*
 * Tests each ApiService call against an ApiServer started before every test on the base_url port
 * and stopped after it, so no state carries between tests. Calls run synchronously through body.
 * Video lists are compared as comma-joined id strings, so their order counts. Some tests read
 * server.received to see exactly what reached the server.
 */
package com.fenrotra.rajasthani.service;

import static org.junit.Assert.*;

import android.content.Context;

import com.fenrotra.rajasthani.R;
import com.fenrotra.rajasthani.model.Comment;
import com.fenrotra.rajasthani.model.Favourite;
import com.fenrotra.rajasthani.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.ApiServer;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private static final String PACKAGE = "com.fenrotra.rajasthani";

    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ApiService api;

    @Before
    public void startBackend() throws IOException {
        server = new ApiServer(URI.create(app.getString(R.string.base_url)).getPort());
        api = ApiClient.getApiService(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Returns only the converted body; an IOException is rethrown unchecked so the helper fits
     * inside expressions.
     */
    private static <T> T body(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Keeps list order, for example videos 4 then 2 give "4,2".
     */
    private static String ids(List<Video> videos) {
        return videos.stream().map(v -> v.videoid).collect(Collectors.joining(","));
    }

    @Test
    public void registerGivesOneIdPerDevice() {
        String id = body(api.getUserId("device-a"));
        assertEquals(id, body(api.getUserId("device-a")));
        assertNotEquals(id, body(api.getUserId("device-b")));
    }

    @Test
    public void adFreeTurnsAdsOffForThatUserOnly() {
        assertTrue(body(api.getSettings("1", 1)).adsVisibility);
        body(api.updateOnServerThatUserMadeAdFree("1"));
        assertFalse(body(api.getSettings("1", 2)).adsVisibility);
        assertTrue(body(api.getSettings("2", 1)).adsVisibility);
    }

    @Test
    public void historyListsTheUsersWatchedVideosNewestFirst() {
        // User 1 watches 2, then 4, and the latest watch comes first. User 2's watch of 5 must not
        // show up, giving "4,2".
        body(api.insertUserVideo("1", "2", "1"));
        body(api.insertUserVideo("1", "4", "2"));
        body(api.insertUserVideo("2", "5", "2"));
        assertEquals("4,2", ids(body(api.getHistoryVideos("1", 0, PACKAGE))));
    }

    @Test
    public void listsArePagesInTheirOrder() {
        // Video 2 gets two views and video 4 one, so trending starts with "2,4". Home lists all
        // five ids, and the latest list at offset 3 holds the last two, "2,1".
        body(api.insertUserVideo("1", "2", "1"));
        body(api.insertUserVideo("2", "2", "1"));
        body(api.insertUserVideo("1", "4", "2"));
        assertEquals("1,2,3,4,5", ids(body(api.getHomeVideos("1", 0, ""))));
        assertEquals("2,1", ids(body(api.getLatestVideos(3, ""))));
        assertEquals("2,4", ids(body(api.getTrendingVideos(0, "")).subList(0, 2)));
        assertEquals("1,3,5", ids(body(api.getHDVideos(0))));
    }

    @Test
    public void categoriesAndTheirVideos() {
        assertEquals("Comedy", body(api.getCategories()).get(1).name);
        assertEquals("4,5", ids(body(api.getHomeVideosByCategoryId(0, 2, ""))));
        assertEquals("1,3", ids(body(api.getHomeVideosBySubCategoryId(0, 11, ""))));
    }

    @Test
    public void searchMatchesTitleWhateverTheCase() {
        assertEquals("4,5", ids(body(api.getSearchVideos("1", "comedy", 0))));
    }

    @Test
    public void favouriteTogglesAndIsListed() {
        // Each call toggles the video. The first call on 3 adds it and the second removes it, and
        // the list keeps the order in which videos were added.
        assertTrue(body(api.setFavouriteVideo("1", "3", PACKAGE)).favourite);
        assertTrue(body(api.setFavouriteVideo("1", "5", PACKAGE)).favourite);
        assertEquals("3,5", ids(body(api.getFavouriteVideos("1", PACKAGE))));
        assertFalse(body(api.setFavouriteVideo("1", "3", PACKAGE)).favourite);
        assertEquals("5", ids(body(api.getFavouriteVideos("1", PACKAGE))));
    }

    @Test
    public void suggestedAreTheCategorysOtherVideos() {
        body(api.setFavouriteVideo("1", "2", PACKAGE));
        Favourite suggested = body(api.getSuggestedVideos("1", "2", 1, PACKAGE));
        // Video 2 is a favourite of user 1 only, and the suggestions leave out video 2 itself.
        assertTrue(suggested.favourite);
        assertEquals("1,3", ids(suggested.videos));
        assertFalse(body(api.getSuggestedVideos("2", "2", 1, PACKAGE)).favourite);
    }

    @Test
    public void commentsAreListedAndAnEmptyOneRefused() {
        assertEquals("1", body(api.addComment("1", "Lovely", "3")));
        assertEquals("1", body(api.addComment("2", "Again!", "3")));
        // The empty comment is refused with "0" and not stored, so video 3 ends with two comments,
        // in the order they were added. The comment on video 4 is kept apart from them.
        assertEquals("0", body(api.addComment("1", "", "3")));
        body(api.addComment("1", "Other video", "4"));
        List<Comment> comments = body(api.getComments("1", "3"));
        assertEquals(2, comments.size());
        assertEquals("2:Again!", comments.get(1).userid + ":" + comments.get(1).comment);
    }

    @Test
    public void reviewTextArrivesWhole() {
        body(api.saveReview("1", "Great app & songs, 100% + more"));
        // The text holds &, % and +, which must be encoded in the query to arrive unchanged.
        assertEquals("Great app & songs, 100% + more", server.received.get(0).get("review"));
    }

    @Test
    public void videoErrorArrivesWithReasonVideoAndUser() {
        body(api.updateVideoError("not playing", "3", "7"));
        // Each received entry is the decoded query plus the script name, so the whole map must
        // match.
        assertEquals(Map.of("script", "updateVideoError", "dbname", ApiService.name,
                "reason", "not playing", "videoid", "3", "userid", "7"), server.received.get(0));
    }

    @Test
    public void adsAreAnsweredAndSeenRecorded() {
        String adId = body(api.getAds("1", PACKAGE)).adid;
        // getAds records nothing, so received[1] is the back-ads-seen call and must carry the ad
        // id.
        body(api.updateAdsSeen("1", PACKAGE, adId)).close();
        body(api.updateBackAdsSeen("1", PACKAGE, adId)).close();
        assertEquals(adId, server.received.get(1).get("adid"));
    }
}
