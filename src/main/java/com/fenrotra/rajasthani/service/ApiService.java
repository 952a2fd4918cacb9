/*
 * Declares the Retrofit HTTP GET endpoints the app calls for user ids, settings, video lists,
 * favourites, comments, error reports and ads. Each method maps to a relative script path,
 * resolved against the base URL of the Retrofit instance that builds the implementation, and its
 * @Query parameters are appended to that URL's query string. Every endpoint except the three ad
 * endpoints also carries a fixed dbname query taken from the name constant, so those calls all
 * share one database selector. Each method returns an unexecuted Call, which sends nothing until
 * execute() or enqueue() is run on it.
 */
package com.fenrotra.rajasthani.service;

import com.fenrotra.rajasthani.model.Ad;
import com.fenrotra.rajasthani.model.Category;
import com.fenrotra.rajasthani.model.Comment;
import com.fenrotra.rajasthani.model.Favourite;
import com.fenrotra.rajasthani.model.Setting;
import com.fenrotra.rajasthani.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this compile-time constant can be
     * concatenated into the annotation strings below; changing it retargets every dbname-bearing
     * endpoint at once.
     */
    String name = "deep_rajasthani_videos";




    /**
     * The device id goes out as the deviceid query and the reply body comes back as a String, not
     * a parsed model.
     */
    @GET("getUserId.php?dbname="+name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    @GET("insertUserVideo.php?dbname="+name)
    Call<String> insertUserVideo(@Query("userid") String userId,
                                   @Query("videoid") String videoid,
                                   @Query("catid") String categoryId);

    /**
     * appUseCount is sent under the query name count, an int that Util.getAppOpenCount can supply.
     */
    @GET("getSettings.php?dbname="+name)
    Call<Setting> getSettings(@Query("userid") String userId,
                             @Query("count") int appUseCount);

    /**
     * offset and filter are passed through unchanged, and the reply is parsed into a list of
     * Video.
     */
    @GET("getHomeVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId,
                                          @Query("offset") int offset,
                                          @Query("filter") String filterValue);

    @GET("getLatestVideos.php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset,
                                           @Query("filter") String filterValue);

    @GET("getTrendingVideos.php?dbname="+name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,
                                           @Query("filter") String filterValue);

    /**
     * This call and the favourite calls below also send the app's package name under the package
     * query.
     */
    @GET("getHistoryVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId,
                                          @Query("offset") int offset,
                                          @Query("package") String packageName);

    @GET("getHDVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("saveReview.php?dbname="+name)
    Call<String> saveReview(@Query("userid") String userId,
                                          @Query("review") String review);

    @GET("getFavouriteVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId,
                                        @Query("package") String packageName);

    @GET("setFavouriteVideo2.php?dbname="+name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId,
                                            @Query("videoid") String videoId,
                                            @Query("package") String packageName);

    @GET("getHomeVideosByCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset,
                                          @Query("categoryid") int categoryid,
                                    @Query("filter") String filterValue);

    @GET("getHomeVideosBySubCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset,
                                                     @Query("subcategoryid") int subcategoryid,
                                                     @Query("filter") String filterValue);


    /**
     * Unlike the other video-list calls, this reply is parsed into a single Favourite object
     * rather than a list of Video.
     */
    @GET("getSuggestedVideos2.php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId,
                                          @Query("videoid") String videoid,
                                          @Query("categoryid") int categoryid,
                                       @Query("package") String packageName);

    @GET("getComments.php?dbname="+name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userId,
                                       @Query("videoid") String videoId);

    /**
     * The comment text travels in the URL query string, which Retrofit URL-encodes by default, so
     * a long comment lengthens the request URL.
     */
    @GET("addComment.php?dbname="+name)
    Call<String> addComment(@Query("userid") String userId,
                                         @Query("comment") String comment,
                            @Query("videoid") String videoId);

    /**
     * Parameter order here is reason, videoid, userid, unlike most calls, which put userid first,
     * so callers must pass reason first.
     */
    @GET("updateVideoError.php?dbname="+name)
    Call<String> updateVideoError(@Query("reason") String reason,
                            @Query("videoid") String videoId,
                            @Query("userid") String userId);

    /**
     * Takes no arguments; the only query sent is the fixed dbname.
     */
    @GET("getCategories.php?dbname="+name)
    Call<ArrayList<Category>> getCategories();

    /**
     * offset is the last argument here, after userid and keyword.
     */
    @GET("getSearchVideos.php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId,
                                          @Query("keyword") String keyword,
                                           @Query("offset") int offset);

    /**
     * Returns a single Video rather than a list.
     */
    @GET("getNotificationVideo.php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    //ADS URl

    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String userId,
                    @Query("package") String packageName);

    /**
     * These two ad calls return the raw ResponseBody, so no converter parses the reply and the
     * caller must close the body after use.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String userId,
                    @Query("package") String packageName,
                                     @Query("adid") String adId);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userId,
                                         @Query("package") String packageName,
                                         @Query("adid") String adId);

}
