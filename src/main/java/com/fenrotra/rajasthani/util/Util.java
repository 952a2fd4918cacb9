/*
 * Holds shared-preferences keys and font file names, plus static helpers that read and write the
 * one private preference file named by SHARED_PREFS. The helpers store the user id, the YouTube
 * API key, the app-open counter and the rated flag, and combine stored values with string
 * resources to decide whether ads or the rating dialog should be shown. Writes use apply(), which
 * updates the in-memory preferences at once and persists to disk asynchronously, so a read right
 * after a write already sees the new value. Fonts are loaded from the app's assets.
 */
package com.fenrotra.rajasthani.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.fenrotra.rajasthani.R;

public class Util {

    //shared prefs keys
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * getYoutubeApiKey falls back to a string resource when nothing is stored under this key.
     */
    public static final String YOUTUBE_API_KEY = "youtubeApi";

    /**
     * Within this class only shouldShowAds reads this key and VIDEO_FB_SHARE_COUNT, and nothing
     * here writes them.
     */
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String USER_ID = "userid";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String ADS_VISIBILITY = "adsVisibility";

    //fonts
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";


    /**
     * Loads a font from the assets "fonts" folder.
     *
     * @param context context used to access the assets
     * @param name    font file name
     * @return the loaded typeface
     */
    public static Typeface getTypeface(Context context, String name) {
        // The path is relative to the assets root, so MUKTAVANI_BOLD resolves to
        // fonts/MuktaVaani-Bold.ttf.
        String path = "fonts/" + name;
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns an empty string until saveUserId has stored an id.
        return sharedPreferences.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to 1, not 0, so before any update the count reads 1, the same value the first
        // updateAppOpenCount call stores (0 + 1).
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static void updateAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Starts from 0 when the key is absent, so successive calls store 1, 2, 3 and so on.
        int old_count = sharedPreferences.getInt(APP_OPEN_COUNT, 0);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT, old_count + 1);
        editor.apply();
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the R.string.deep resource until saveYoutubeApiKey has stored a value.
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.deep));
    }

    public static void saveYoutubeApiKey(Context context, String apiKey) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY, apiKey);
        editor.apply();

    }

    public static boolean shouldShowAds(Context context) {
        //ads are hidden when both share counts are zero or ads are disabled in prefs or resources

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Absent counts default to 10 and 1, so shared stays true until both keys hold 0; stored 0
        // and 0 give false, while 0 and 3 give true.
        int videoSharedCount = sharedPreferences.getInt(VIDEO_SHARE_COUNT, 10);
        int videoFbSharedCount = sharedPreferences.getInt(VIDEO_FB_SHARE_COUNT, 1);
        boolean shared = (videoSharedCount != 0 || videoFbSharedCount != 0);

        boolean prefsAdsVisibility = sharedPreferences.getBoolean(ADS_VISIBILITY, true);

        // The comparison is case-sensitive, so a resource value of yes counts as disabled.
        boolean resourceAdsVisibility = context.getString(R.string.ADS_VISIBILITY).equals("YES");

        // All three conditions must hold; with nothing stored and the resource set to YES, ads are
        // shown.
        return prefsAdsVisibility && shared && resourceAdsVisibility;
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // Once saveAppRatedToTrue has run, this returns false whatever the open count is.
        boolean isAppRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        if (isAppRated) {
            return false;
        } else {
            //on every 3 app open, show rating
            int totalOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            // Uses the same default of 1 as getAppOpenCount, so counts 3, 6 and 9 return true
            // while 1, 2 and 4 return false.
            if (totalOpenCount % 3 == 0) {
                return true;
            } else
                return false;
        }
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }


}
