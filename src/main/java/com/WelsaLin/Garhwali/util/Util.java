/*
 * Static helpers, most of which read or write one private SharedPreferences file holding the user
 * ID, the YouTube key, server-sent ad settings, an app-open counter and a rated flag. The gating
 * checks for ads, the rate dialog and the local ad dialog are all computed from those stored
 * values. saveSetting and updateAppOpenCount both add one to the same open counter, so calling
 * both in a single launch counts that launch twice. The rest load asset fonts, copy to the
 * clipboard, open a share chooser and adjust tab margins.
 */
package com.WelsaLin.Garhwali.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.WelsaLin.Garhwali.R;
import com.WelsaLin.Garhwali.model.Setting;

public class Util {

    /**
     * Name of the one preferences file that every helper below opens in private mode.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    /**
     * Read only by shouldShowAds, with defaults of 10 and 1 when absent.
     */
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String APP_OPEN_COUNT = "appOpencount";
    /**
     * Font file names that getTypeface resolves under fonts/ in the assets.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";




    /**
     * Get Typeface from Asset Folder
     * @param context Context
     * @param fontType FontType
     * @return Typeface
     */
    public static Typeface getTypeface(Context context, String fontType){
        String path="fonts/"+fontType;
        // Typeface.createFromAsset throws a RuntimeException when no asset exists at this path.
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /**
     * Save User Id into Shared Preference
     * @param context Context
     * @param user_id user Id
     */
    public static void saveUserId(Context context, String user_id){
        SharedPreferences preferences=context.getSharedPreferences(Util.SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(Util.USER_ID,user_id);
        // apply writes to disk in the background, but the new value is visible in memory at once,
        // so a getUserId call right after returns it.
        editor.apply();
    }

    /**
     * Get User Id from Shared Preference
     * @param context Context
     * @return User Id
     */
    public static String getUserId(Context context){
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Returns an empty string rather than null before any ID is saved, so callers test for "".
        return preferences.getString(USER_ID,"");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // The default here is 1, while updateAppOpenCount starts from 0; on a fresh install this
        // returns 1, and after one update the stored value is 0+1 = 1, so both agree.
        return preferences.getInt(APP_OPEN_COUNT,1);
    }

    /**
     * Get Youtube API KEy
     * @param context Context
     * @return Youtube APi Key
     */
    public static String getYoutubeApiKey(Context context){
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Falls back to the bundled apiKey string resource until saveYoutubeApiKey or saveSetting
        // stores a key.
        return preferences.getString(YOUTUBE_API_KEY,context.getResources().getString(R.string.apiKey));
    }

    public static void updateAppOpenCount(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(Util.SHARED_PREFS,Context.MODE_PRIVATE);
        int count=preferences.getInt(APP_OPEN_COUNT,0)+1;
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(APP_OPEN_COUNT,count);
        editor.apply();
    }

    /**
     * Save Youtube Api Key into SharedPreference
     * @param context Context
     * @param api_key Api Key
     */
    public static void saveYoutubeApiKey(Context context, String api_key){
        SharedPreferences preferences=context.getSharedPreferences(Util.SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(Util.YOUTUBE_API_KEY,api_key);
        editor.apply();
    }

    /**
     * Copy Text in Clipboard
     * @param context Context
     * @param text Text
     */
    public static void copyText(Context context,String text){
        // Null text is ignored silently, with no toast shown.
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context,"Copied",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Open Sharing Intent
     * @param context Context
     * @param subject subject
     * @param link link
     */
    public static void shareIntent(Context context, String subject, String link){
        // A null link makes this a no-op; a null subject is still passed as the extra.
        if (link != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    public static String getExitImageLink(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return preferences.getString(EXIT_IMAGE_LINK,context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return preferences.getString(EXIT_IMAGE_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Local ad links fall back to the same default resources as the exit ad.
        return preferences.getString(LOCAL_AD_IMG_LINK,context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_TYPE,"app");
    }

    public static boolean shouldShowAds(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Ads are blocked by the share counts only when both are 0; with the defaults 10 and 1,
        // this gate passes.
        int videoShareCount=preferences.getInt(VIDEO_SHARE_COUNT,10);
        int videoFbShare=preferences.getInt(VIDEO_FB_SHARE_COUNT,1);
        boolean showVideoShareAds=true;
        if (videoShareCount==0 && videoFbShare==0){
            showVideoShareAds=false;
        }
        // All three must hold: the stored visibility flag (true by default), the share gate, and
        // the ADS_VISIBILITY string resource equal to exactly "YES", case-sensitive.
        return preferences.getBoolean(ADS_VISIBILITY, true) && showVideoShareAds
                && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(Util.SHARED_PREFS,Context.MODE_PRIVATE);
        // Once saveAppRatedToTrue has run, the dialog is never offered again.
        if (preferences.getBoolean(IS_APP_RATED,false)){
            return false;
        }
        int appOpenCount=preferences.getInt(APP_OPEN_COUNT,1);
        // Shows on every third open: a count of 3, 6 or 9 gives true, while the default of 1 gives
        // false.
        if (appOpenCount%3==0){
            return true;
        }else {
            return false;
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {

        SharedPreferences sp=context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int interval=sp.getInt(LOCAL_AD_IMG_FREQUENCY,0);
        // A frequency of 0 disables the dialog and also avoids an ArithmeticException from modulo
        // by zero; with a frequency of 4 and a count of 8, 8 % 4 == 0 gives true.
        if (interval==0) return false;
        return sp.getInt(APP_OPEN_COUNT,1) % interval==0;
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean(IS_APP_RATED,true);
        editor.apply();
    }

    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // SharedPreferences treats putString with null as a remove, so a null field in setting
        // clears its key, and the getters then return their defaults.
        editor.putString(EXIT_IMAGE_LINK,setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK,setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY,setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK,setting.getLocal_ad_click_link());
        // Stored as-is; a value of 0 turns off shouldShowLocalAdsDialog.
        editor.putInt(LOCAL_AD_IMG_FREQUENCY,setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE,setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK,setting.getLocal_ad_img_link());
        // Any positive value enables ads, while 0 or a negative value disables them.
        if (setting.isAds_visibility()>0){
            editor.putBoolean(ADS_VISIBILITY,true);
        }else {
            editor.putBoolean(ADS_VISIBILITY,false);
        }
        int appOpenCount=preferences.getInt(APP_OPEN_COUNT,0);
        // The same counter that updateAppOpenCount bumps, so each call here also counts as one
        // open.
        editor.putInt(APP_OPEN_COUNT,appOpenCount+1);
        editor.apply();
    }

    /**
     * Sets the left and right margins of every tab view to marginOffset, in pixels; tab views
     * whose layout params lack margins are skipped.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        View tabStrip = tabLayout.getChildAt(0);
        // Child 0 is taken as the tab strip; if it is missing (null) or is not a ViewGroup,
        // nothing changes.
        if(tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if(tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }
            // The margins were changed on the existing layout params in place, with no
            // setLayoutParams call, so this request is needed for the new margins to take effect.
            tabLayout.requestLayout();
        }
    }
}
