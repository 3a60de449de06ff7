package com.obneria.talentapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obneria.talentapp.base.BaseApplication;

/**
 * The app's settings and login, kept in one preferences file. Writes are visible to reads as soon
 * as the call returns, from any thread.
 */
public class SharedPreferenceUtils {
    private static final String FILE = "talentapp_prefs";
    private static final String USER_ID = "user_id";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_NAME = "user_name";
    private static final String HEAD_URL = "head_url";
    private static final String TEXT_SIZE = "text_size";
    private static final String HOME_INDEX_LIST = "home_index_list";
    private static final String INDEX_NEWS_DATA = "index_news_data";

    private static SharedPreferenceUtils instance;
    private final SharedPreferences sp;

    private SharedPreferenceUtils(Context context) {
        sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtils(BaseApplication.getAppContext());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean hasUserId() {
        return sp.contains(USER_ID);
    }

    /**
     * The logged-in user's id; 0 when logged out.
     */
    public int getUserId() {
        return sp.getInt(USER_ID, 0);
    }

    public void putUserId(int id) {
        sp.edit().putInt(USER_ID, id).apply();
    }

    /**
     * The login token; "" when logged out.
     */
    public String getUserToken() {
        return sp.getString(USER_TOKEN, "");
    }

    public void putUserToken(String token) {
        sp.edit().putString(USER_TOKEN, token).apply();
    }

    /**
     * Logout: forgets the id, token, name and head picture.
     */
    public void clearUserInfo() {
        sp.edit().remove(USER_ID).remove(USER_TOKEN).remove(USER_NAME).remove(HEAD_URL).apply();
    }

    public String getUserName() {
        return sp.getString(USER_NAME, "");
    }

    public void setUserName(String name) {
        sp.edit().putString(USER_NAME, name).apply();
    }

    public String getHeadUrl() {
        return sp.getString(HEAD_URL, "");
    }

    public void setHeadUrl(String url) {
        sp.edit().putString(HEAD_URL, url).apply();
    }

    /**
     * Article text zoom in percent (70, 100, 120 or 150); 100 until chosen.
     */
    public int getTextSize() {
        return sp.getInt(TEXT_SIZE, 100);
    }

    public void putTextSize(int size) {
        sp.edit().putInt(TEXT_SIZE, size).apply();
    }

    /**
     * The home tab list as JSON; "" until saved.
     */
    public String getHomeIndexList() {
        return sp.getString(HOME_INDEX_LIST, "");
    }

    public void setHomeIndexList(String json) {
        sp.edit().putString(HOME_INDEX_LIST, json).apply();
    }

    /**
     * The first page of the "头条" tab as JSON; "" until saved.
     */
    public String getIndexNewsData() {
        return sp.getString(INDEX_NEWS_DATA, "");
    }

    public void setIndexNewsData(String json) {
        sp.edit().putString(INDEX_NEWS_DATA, json).apply();
    }
}
