/*
 * Tests Util against the Robolectric application context, where each test starts with empty shared
 * preferences. Until saveSetting stores a Setting, the links, the ad type and the YouTube key come
 * from resource defaults; after that, the stored values win. The app-open count, recorded by
 * updateAppOpenCount, drives both the rate dialog and the local ad dialog. Ads also depend on the
 * two share counts stored under Util's public keys.
 */
package com.WelsaLin.Garhwali.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.WelsaLin.Garhwali.model.Setting;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the Setting through Gson because Setting has no setters; only the ad frequency and
     * visibility vary between tests.
     */
    private static Setting setting(int frequency, int adsVisibility) {
        return new Gson().fromJson("{\"exit_image_link\":\"exit.png\",\"exit_image_click_link\":\"exit-click\","
                + "\"youtube_api_key\":\"server-key\",\"local_ad_click_link\":\"ad-click\",\"local_ad_img_type\":\"web\","
                + "\"local_ad_img_link\":\"ad.png\",\"local_ad_frequency\":" + frequency
                + ",\"ads_visibility\":" + adsVisibility + "}", Setting.class);
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        // Before anything is saved, the user id reads as an empty string, not null.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void youtubeApiKeyFallsBackToResource() {
        // With no saved key, the key comes from a resource; once a key is saved, it replaces that
        // value.
        assertEquals("YOUR_YOUTUBE_API_KEY", Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "saved-key");
        assertEquals("saved-key", Util.getYoutubeApiKey(context));
    }

    @Test
    public void rateDialogOnEveryThirdOpenUntilRated() {
        // The count reads 1 before any open is recorded, and the first update also leaves it at 1,
        // so opens 1 to 6 read back as 1 to 6.
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowRateDialog(context));
        for (int open = 1; open <= 6; open++) {
            Util.updateAppOpenCount(context);
            assertEquals(open, Util.getAppOpenCount(context));
            // The rate dialog is due only when the count is a multiple of 3, so only opens 3 and 6
            // show it.
            assertEquals(open % 3 == 0, Util.shouldShowRateDialog(context));
        }
        // Once the app is marked rated, no count brings the dialog back.
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void adDecisionsUseResourceDefaultsUntilSettingsAreSaved() {
        // With no settings stored, ads are on and the local ad dialog is off.
        assertTrue(Util.shouldShowAds(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        assertEquals("https://example.com/exit_ad.png", Util.getExitImageLink(context));
        assertEquals("https://example.com/", Util.getExitImageClickLink(context));
        assertEquals("https://example.com/exit_ad.png", Util.getLocalAdImageLink(context));
        assertEquals("https://example.com/", Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
    }

    @Test
    public void savedSettingDrivesLinksAndAds() {
        // With frequency 2 and visibility 1, the local dialog stays off until an open is recorded
        // through updateAppOpenCount.
        Util.saveSetting(context, setting(2, 1));
        assertEquals("exit.png", Util.getExitImageLink(context));
        assertEquals("exit-click", Util.getExitImageClickLink(context));
        assertEquals("server-key", Util.getYoutubeApiKey(context));
        assertEquals("ad.png", Util.getLocalAdImageLink(context));
        assertEquals("ad-click", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertTrue(Util.shouldShowAds(context));
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowLocalAdsDialog(context));

        // Visibility 0 turns ads off and frequency 0 keeps the local dialog off, even after the
        // open recorded above.
        Util.saveSetting(context, setting(0, 0));
        assertFalse(Util.shouldShowAds(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void adsStopOnlyWhenBothShareCountsAreZero() {
        // The counts are written straight into preferences under Util's keys; ads stay on while
        // either count is non-zero.
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_SHARE_COUNT, 0).putInt(Util.VIDEO_FB_SHARE_COUNT, 3).apply();
        assertTrue(Util.shouldShowAds(context));
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_FB_SHARE_COUNT, 0).apply();
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void typefacesLoadFromAssets() {
        for (String font : new String[] {Util.MUKTAVANI_BOLD, Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD}) {
            assertNotNull(Util.getTypeface(context, font));
        }
    }

    @Test
    public void copyTextFillsClipboardAndIgnoresNull() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying null leaves the clipboard without a clip and does not fail.
        Util.copyText(context, null);
        assertFalse(clipboard.hasPrimaryClip());
        Util.copyText(context, "watch this");
        assertEquals("watch this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentOpensTitledChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null text starts no activity at all.
        Util.shareIntent(activity, "subject", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "subject", "https://youtu.be/v1");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser titled "Share via", and the inner intent carries
        // the text and the subject.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/v1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void reduceMarginsInTabsSetsEveryTabMargin() {
        TabLayout tabs = new TabLayout(Robolectric.buildActivity(Activity.class).setup().get());
        tabs.addTab(tabs.newTab().setText("Home"));
        tabs.addTab(tabs.newTab().setText("Songs"));
        Util.reduceMarginsInTabs(tabs, 7);
        // The first child of a TabLayout is the strip that holds one view per added tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(2, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            // Both side margins of every tab take the value passed in.
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
    }
}
