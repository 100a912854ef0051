/*
 * Stores the app's account, token, subscription, playback and time-limit settings as key/value
 * pairs in one private SharedPreferences file named by PREF_NAME. Most callers use the static
 * setters and getters. All of them reach the file through getSharedPreferences, which caches one
 * handle for later calls, and each setter opens its own editor, writes one key and saves it. A
 * second path goes through getInstance, whose single object keeps its own handle and one
 * long-lived editor for generic string and boolean reads and writes by a key the caller supplies.
 * Both paths open the same file, so a key written by one is readable by the other, and clearAll
 * wipes values written by either. Missing keys read back as an empty string, false or zero, while
 * getTrackModel yields null.
 */
package com.priritec.priritec.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.priritec.priritec.models.radio.ResRadioModel;
import com.google.gson.Gson;

public class AppPreferenceManager {

    /**
     * The file name and the key strings below are what is saved on the device, so changing any of
     * these string values leaves data saved under the old name unreachable.
     */
    public static final String PREF_NAME = "mySharePrefwifistudy";
    /**
     * Handle shared by every static method; null until the first getSharedPreferences call, then
     * reused for as long as the class stays loaded.
     */
    private static SharedPreferences mSharedPreferences;
    public static final String PREF_AUTH_TOKEN= "auth_token";
    public static final String PREF_REF_TOKEN= "refresh_token";
    public static final String PREF_CURRENT_SONG = "song_url";
    public static final String PREF_CURRENT_STATION = "current_station";
    public static final String PREF_TRACK_MODEL = "track_model";
    public static final String PREF_CURRENT_STATION_NAME = "current_station_name";
    public static final String PREF_IS_REGISTERED = "auto_created_user";

    public static final String PREF_IS_EXPIRED = "is_expired";
    public static final String PREF_IS_SUBSCRIBED = "is_subscribed";
    public static final String PREF_LAST_DATE = "last_date";
    public static final String PREF_FCM_ID = "fcm_id";
    public static final String PREF_CLIENT_ID = "client_id";
    public static final String PREF_ACC_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public static final String IS_LIMIT_UP = "limit_up";
    public static final String USER_Name = "name";
    public static final String PREF_ISNOW_PLAYING_SCREEN = "pref_is_screen_nowplaying";
    public static final String PREF_TOTAL_TIME_LIMIT="total_timelimit";
    public static final String USER_PASSWORD = "password";
    public static final String USER_Email = "email";
    public static final String TRIAL_USER_Email = "trial_email";
    public static final String TRIAL_USER_PASSWORD = "trial_password";
    public static final String TRIAL_USER_NAME = "trial_user_name";
    public static final String USER_IMAGE = "profile_img";
    public static final String USER_TYPE = "user_type_app";
    public static final String PREF_SKIP_LIMIT = "skip_limit";
    public static final String PREF_SKIP_TIME = "skip_time";
    public static final String PREF_TIME_LIMIT_COUNTER = "pref_timelimit_counter";
    public static final String PREF_IS_TIME_LIMIT_ON_OFF = "timelimit_on_off";
    public static String PAUSEBUTTON = "pausebutton";
    /**
     * Created once in the constructor and reused by putString and putBoolean, each of which
     * commits straight away so edits do not pile up between calls.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences sharePreference;
    /**
     * The one object handed out by getInstance, built from whichever context first reaches that
     * method.
     */
    private static AppPreferenceManager mySession;


    /**
     * Opens the same file as the static methods; being public, extra instances can be made besides
     * the getInstance one, each with its own editor over that same file.
     */
    public AppPreferenceManager(Context context) {
        sharePreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharePreference.edit();
    }


    /**
     * Returns instance of SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // Only the first caller's context opens the file; later context arguments are ignored
        // here, which is harmless because every call asks for the same name and mode.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /*********************** Setters *********************/

    /**
     * Set track currently playing
     *
     * @param content value to set
     */
    public static void setTrackModel(Context context, ResRadioModel content) {
        // Gson turns the whole model into a JSON string so it fits in a string preference; passing
        // null stores the text "null", which getTrackModel turns back into null.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json = gson.toJson(content);
        editor.putString(PREF_TRACK_MODEL, json);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    public static void setPrefLastDate(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_LAST_DATE, content);
        editor.apply();
    }

    public static void setPrefIsExpired(Context context, Boolean content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREF_IS_EXPIRED, content);
        // commit, unlike apply, blocks until the write reaches disk, and its boolean success
        // result is not checked; a null Boolean argument throws NullPointerException when unboxed
        // for putBoolean.
        editor.commit();
    }

    public static void setPrefIsSubscribed(Context context, Boolean content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREF_IS_SUBSCRIBED, content);
        editor.commit();
    }

    public static void setPushRegId(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_FCM_ID, content);
        editor.apply();
    }

    public static void setClientId(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_CLIENT_ID, content);
        editor.apply();
    }

    public static void setAccessToken(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_ACC_TOKEN, content);
        editor.apply();
    }

    public static void setPrefSkipLimit(Context context, Integer content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // The Integer is unboxed, so null throws NullPointerException before anything is written;
        // getPrefSkipLimit returns 0 when nothing was saved.
        editor.putInt(PREF_SKIP_LIMIT, content);
        editor.apply();
    }

    public static void setPrefSkipTime(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_SKIP_TIME, content);
        editor.apply();
    }

    /**
     * Set auth token
     *
     * @param content value to set
     */
    public static void setAuthToken(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_AUTH_TOKEN, content);
        editor.apply();
    }


    public static void setRefreshToken(Context context, String content) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_REF_TOKEN, content);
        editor.apply();
    }


    public static void setUserName(Context context, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_Name, name);
        editor.apply();
    }

    public static void setTrialUserName(Context context, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(TRIAL_USER_NAME, name);
        editor.apply();
    }

    /**
     * Saved with a blocking commit, like the expiry and subscription flags, whereas the other
     * string setters use apply.
     */
    public static void setUserPassword(Context context, String password) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_PASSWORD, password);
        editor.commit();
    }

    public static void setTrialUserPassword(Context context, String password) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(TRIAL_USER_PASSWORD, password);
        editor.commit();
    }

    public static void setUserEmail(Context context, String email) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_Email, email);
        editor.apply();
    }

    public static void setTrialUserEmail(Context context, String email) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(TRIAL_USER_Email, email);
        editor.apply();
    }

    public static void setUserProfileImg(Context context, String img) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_IMAGE, img);
        editor.apply();
    }

    public static void setUserId(Context context, String user_id) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_ID, user_id);
        editor.apply();
    }

    public static void setUserType(Context context, String user_type) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(USER_TYPE, user_type);
        editor.apply();
    }

    public static void setLimitUp(Context context, String limitUp) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(IS_LIMIT_UP, limitUp);
        editor.apply();
    }

    public static void setCurrentStation(Context context, String station_id) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_CURRENT_STATION, station_id);
        editor.apply();
    }

    public static void setCurrentStationName(Context context, String station_name) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_CURRENT_STATION_NAME, station_name);
        editor.apply();
    }

    public static void setCurrentSong(Context context, String song_url) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(PREF_CURRENT_SONG, song_url);
        editor.apply();
    }

    public static void setPrefIsRegistered(Context context, Boolean is_registered) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREF_IS_REGISTERED, is_registered);
        editor.apply();
    }

    public static void setCurrentScreenIsNowPlaying(Context context, boolean is_now_playing_screen) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREF_ISNOW_PLAYING_SCREEN, is_now_playing_screen);
        editor.apply();
    }

    /**
     * Stored as a long and read back by getTimeLimit, which returns 0 when nothing was saved.
     */
    public static void setTimeLimitCounter(Context context, long time_limit_counter) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(PREF_TIME_LIMIT_COUNTER, time_limit_counter);
        editor.apply();
    }
   public static void setTimeLimitOnOff(Context context, boolean time_limit_on_off) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREF_IS_TIME_LIMIT_ON_OFF, time_limit_on_off);
        editor.apply();
    }
    /**
     * The value is stored exactly as passed, with no unit conversion, and read back by
     * getTotalTimeLimitInSeconds.
     */
    public static void setTotalTimeLimitInSeconds(Context context, long total_time_limit_in_seconds) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(PREF_TOTAL_TIME_LIMIT, total_time_limit_in_seconds);
        editor.apply();
    }

    /*********************** Getters *********************/


    /**
     * @return current playing track
     */
    public static ResRadioModel getTrackModel(Context context) {
        Gson gson = new Gson();
        // An empty string stands in for a missing model, and Gson returns null for empty input, so
        // callers get null rather than an exception when no track was saved.
        String json =  getSharedPreferences(context).getString(PREF_TRACK_MODEL, "");
        return gson.fromJson(json, ResRadioModel.class);
    }

    /**
     * Like the string getters below, returns an empty string both when the key was never set and
     * after clearAll, so callers cannot tell unset from an explicitly saved empty value.
     */
    public static String getPrefLastDate(Context context) {
        return getSharedPreferences(context).getString(PREF_LAST_DATE, "");
    }

    /**
     * The primitive result of getBoolean is boxed here, so this Boolean is never null; it is false
     * when the key is absent.
     */
    public static Boolean getPrefIsExpired(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_IS_EXPIRED, false);
    }

    public static Boolean getPrefIsSubscribed(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_IS_SUBSCRIBED, false);
    }

    public static String getPushRegId(Context context) {
        return getSharedPreferences(context).getString(PREF_FCM_ID, "");
    }

    public static String getClientId(Context context) {
        return getSharedPreferences(context).getString(PREF_CLIENT_ID, "");
    }

    public static String getAccessToken(Context context) {
        return getSharedPreferences(context).getString(PREF_ACC_TOKEN, "");
    }

    /**
     * Defaults to 0 when no limit has been saved, the same value a saved limit of 0 gives.
     */
    public static Integer getPrefSkipLimit(Context context) {
        return getSharedPreferences(context).getInt(PREF_SKIP_LIMIT, 0);
    }

    public static String getPrefSkipTime(Context context) {
        return getSharedPreferences(context).getString(PREF_SKIP_TIME, "");
    }

    /**
     * @return auth token
     */
    public static String getAuthToken(Context context) {
        return getSharedPreferences(context).getString(PREF_AUTH_TOKEN, "");
    }


    public static String getRefreshToken(Context context) {
        return getSharedPreferences(context).getString(PREF_REF_TOKEN, "");
    }

    public static String getUserId(Context context) {
        return getSharedPreferences(context).getString(USER_ID, "");
    }

    public static String getUserEmail(Context context) {
        return getSharedPreferences(context).getString(USER_Email, "");
    }

    public static String getTrialUserEmail(Context context) {
        return getSharedPreferences(context).getString(TRIAL_USER_Email, "");
    }

    public static String getUserProfileImg(Context context) {
        return getSharedPreferences(context).getString(USER_IMAGE, "");
    }

    public static String getUserType(Context context) {
        return getSharedPreferences(context).getString(USER_TYPE, "");
    }

    public static String getUserName(Context context) {
        return getSharedPreferences(context).getString(USER_Name, "");
    }
    public static String getTrialUserName(Context context) {
        return getSharedPreferences(context).getString(TRIAL_USER_NAME, "");
    }

    public static String getUserPassword(Context context) {
        return getSharedPreferences(context).getString(USER_PASSWORD, "");
    }

    public static String getTrialUserPassword(Context context) {
        return getSharedPreferences(context).getString(TRIAL_USER_PASSWORD, "");
    }

    /**
     * Holds whatever string setLimitUp saved; it is a string preference, so reading this key with
     * getBoolean would throw ClassCastException.
     */
    public static String getLimitUp(Context context) {
        return getSharedPreferences(context).getString(IS_LIMIT_UP, "");
    }

    public static String getCurrentStation(Context context) {
        return getSharedPreferences(context).getString(PREF_CURRENT_STATION, "");
    }

    public static String getCurrentStationName(Context context) {
        return getSharedPreferences(context).getString(PREF_CURRENT_STATION_NAME, "");
    }

    public static String getCurrentSong(Context context) {
        return getSharedPreferences(context).getString(PREF_CURRENT_SONG, "");
    }

    public static Boolean getPrefIsRegistered(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_IS_REGISTERED, false);
    }

    /**
     * Returns false until setCurrentScreenIsNowPlaying has stored true.
     */
    public static Boolean getIsNowPlayingScreen(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_ISNOW_PLAYING_SCREEN, false);
    }
    /**
     * Reads the value written by setTimeLimitCounter, defaulting to 0.
     */
    public static long getTimeLimit(Context context) {
        return getSharedPreferences(context).getLong(PREF_TIME_LIMIT_COUNTER, 0L);
    }
    /**
     * Returns false until setTimeLimitOnOff has stored true.
     */
    public static boolean getIsTimeLimitOnOff(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_IS_TIME_LIMIT_ON_OFF, false);
    }
    public static long getTotalTimeLimitInSeconds(Context context) {
        return getSharedPreferences(context).getLong(PREF_TOTAL_TIME_LIMIT, 0L);
    }


    /**
     * Removes every key in the file, including tokens, login details and anything written through
     * the instance methods; with apply the clear shows in memory at once and reaches disk later.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Returns the same object on every call after the first, so the context passed on later calls
     * is ignored.
     */
    public static AppPreferenceManager getInstance(Context context) {

        if (mySession == null) {
            mySession = new AppPreferenceManager(context);
        }
        return mySession;
    }

    /**
     * for reading and saving string values
     */
    public String getString(String key) {
        // Reads through the instance's own handle, so it works only on an object from the
        // constructor or getInstance; an absent key yields an empty string.
        return sharePreference.getString(key, "");
    }

    /**
     * Writes through the shared editor and commits before returning; under the SharedPreferences
     * contract a null value removes the key instead of storing it.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * for saving boolean value
     */
    public void putBoolean(String key, Boolean value) {
        // The Boolean is unboxed by putBoolean, so null throws NullPointerException and nothing is
        // written.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false both for a missing key and for a stored false.
     */
    public boolean getBoolean(String key) {
        return sharePreference.getBoolean(key, false);

    }


    /**
     * remove specific key
     */

    public void prefDeleteKey(String key) {
        // Builds a fresh editor instead of the held one and commits at once; removing a key that
        // is not present leaves the file unchanged.
        sharePreference.edit().remove(key).commit();
    }

    /**
     * checks prefence has key or not
     */
    public boolean HasInt(String key) {
        // contains checks only whether the key exists, so this returns true whatever type was
        // stored under it, string, boolean or long alike.
        return sharePreference.contains(key);
    }

    public static void setTrackModel(ResRadioModel model) {}

}
