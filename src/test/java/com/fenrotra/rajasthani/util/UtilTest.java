/*
 * Tests Util's stored values and font loading. Robolectric gives each test a fresh application, so
 * preferences start empty. prefs opens the same file Util reads, which lets a test set values
 * directly.
 */
package com.fenrotra.rajasthani.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrotra.rajasthani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE);

    @Test
    public void fontsLoadFromAssetsByFileName() {
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_MEDIUM));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_SEMIBOLD));
        // A misspelled asset name throws instead of returning null, so font constants must match
        // the asset files exactly.
        assertThrows(RuntimeException.class, () -> Util.getTypeface(app, "MuktaVaani-Bold"));
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        assertEquals("", Util.getUserId(app));
        Util.saveUserId(app, "42");
        assertEquals("42", Util.getUserId(app));
    }

    @Test
    public void rateDialogOnEveryThirdOpenUntilRated() {
        // Counts opens 1 to 6. The dialog shows only at 3 and 6, not before any open, and never
        // once the app is marked rated.
        assertFalse(Util.shouldShowRateDialog(app));
        Util.updateAppOpenCount(app);
        assertEquals(1, Util.getAppOpenCount(app));
        for (int open = 2; open <= 6; open++) {
            Util.updateAppOpenCount(app);
            assertEquals(open % 3 == 0, Util.shouldShowRateDialog(app));
        }
        Util.saveAppRatedToTrue(app);
        assertFalse(Util.shouldShowRateDialog(app));
    }

    @Test
    public void youtubeKeyFallsBackToResourceUntilSaved() {
        // Until a key is saved, the deep string resource is the answer.
        assertEquals(app.getString(R.string.deep), Util.getYoutubeApiKey(app));
        Util.saveYoutubeApiKey(app, "saved-key");
        assertEquals("saved-key", Util.getYoutubeApiKey(app));
    }

    @Test
    public void adsFollowPrefsFlagAndShareCounts() {
        assertTrue(Util.shouldShowAds(app));
        // Ads show by default, and zero shares of both kinds hide them. Two Facebook shares bring
        // them back, yet ADS_VISIBILITY set to false hides them even then.
        prefs.edit().putInt(Util.VIDEO_SHARE_COUNT, 0).putInt(Util.VIDEO_FB_SHARE_COUNT, 0).apply();
        assertFalse(Util.shouldShowAds(app));
        prefs.edit().putInt(Util.VIDEO_FB_SHARE_COUNT, 2).apply();
        assertTrue(Util.shouldShowAds(app));
        prefs.edit().putBoolean(Util.ADS_VISIBILITY, false).apply();
        assertFalse(Util.shouldShowAds(app));
    }
}
