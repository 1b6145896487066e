/*
 * Stores login, user, token, cookie, counter, draft and contact data in the SharedPreferences
 * reached through PreferHelper, behind a lazily created shared instance. Object values are saved
 * as JSON via GsonUtil and parsed back on each read. Strings, ints and longs are stored as they
 * are, with fallback defaults on read. Every setter uses apply(), which updates the in-memory
 * values at once and writes to disk in the background. Some methods share keys, so a write through
 * one replaces what another stored.
 */
package com.bellelia.wasu.zhdj.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.bellelia.wasu.zhdj.Constant;
import com.bellelia.wasu.zhdj.JiaYouApp;
import com.bellelia.wasu.zhdj.model.Contacts;
import com.bellelia.wasu.zhdj.model.Note;
import com.bellelia.wasu.zhdj.model.User;
import com.bellelia.wasu.zhdj.utils.GsonUtil;
import com.bellelia.wasu.zhdj.utils.PreferHelper;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_UserLoginResult;

public class PreferManager {

  private static final String KEY_GETUI_CID = "getui_cid";
  private static final String KEY_NOTE_DRAFT = "note_draft";
  private static final String KEY_PREF_MESSAGE_COUNT = "message_count";
  private static final String KEY_PREF_CHAT_COUNT = "chat_count";
  private static final String KEY_PREF_CONSULT_COUNT = "consult_count";
  /**
   * Set by whichever getInstance overload runs first; later calls return it and ignore their
   * Context argument.
   */
  private static PreferManager sInstance;
  private PreferHelper mJYPrefer;

  /**
   * 获取实例
   */
  public static PreferManager getInstance(Context context) {
    // Either overload creates the instance only when none exists, so the first one decides whether
    // the given Context or JiaYouApp.getAppContext() backs it.
    if (sInstance == null) {
      synchronized (PreferHelper.class) {
        sInstance = new PreferManager(context);
      }
    }
    return sInstance;
  }

  /**
   * 获取实例
   */
  public static PreferManager getInstance() {
    if (sInstance == null) {
      synchronized (PreferHelper.class) {
        sInstance = new PreferManager();
      }
    }
    return sInstance;
  }

  public PreferManager(Context context) {
    // Passes on only the application context, so an Activity handed in is not held by this object.
    mJYPrefer = PreferHelper.getInstance(context.getApplicationContext());
  }

  public PreferManager() {
    mJYPrefer = PreferHelper.getInstance(JiaYouApp.getAppContext());
  }

  /**
   * 默认用户
   */
  public void setDefaultUserBean(User userBean) {
    // Besides the user JSON, getHeadImg() is copied to its own avatar key; a null userBean throws
    // at that call.
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_PREF_USER_BEAN, GsonUtil.toJsonString(userBean));
    editor.putString(Constant.KEY_PREF_USER_AVATAR, userBean.getHeadImg());
    editor.apply();
  }

  /**
   * Reads the same KEY_PREF_USER_BEAN entry that setUserBean writes, but parses it as User; when
   * the key is absent, null goes to GsonUtil.getBean and it decides the result.
   */
  public User getDefaultUserBean() {
    String json = mJYPrefer.getPrefs()
        .getString(Constant.KEY_PREF_USER_BEAN, null);
    return GsonUtil.getBean(json, User.class);
  }

  /**
   * 默认用户登陆参数
   */
  public void setDefaultLoginBody(User.LoginBody loginBody) {
    // Same key as setLoginBody, so these two setters overwrite each other and both getters read
    // the same JSON.
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_LOGIN_BODY, GsonUtil.toJsonString(loginBody));
    editor.apply();
  }

  public User.LoginBody getDefaultLoginBody() {
    String json = mJYPrefer.getPrefs()
        .getString(Constant.KEY_LOGIN_BODY, null);
    return GsonUtil.getBean(json, User.LoginBody.class);
  }

  /**
   * 登录用户信息
   */
  public void setUserBean(WASU_UserLoginResult userBean) {
    // Shares KEY_PREF_USER_BEAN with setDefaultUserBean but stores a WASU_UserLoginResult and
    // leaves the avatar key untouched.
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_PREF_USER_BEAN, GsonUtil.toJsonString(userBean));
    editor.apply();
  }

  public WASU_UserLoginResult getUserBean() {
    String json = mJYPrefer.getPrefs()
        .getString(Constant.KEY_PREF_USER_BEAN, null);
    return GsonUtil.getBean(json, WASU_UserLoginResult.class);
  }

  //Cookies
  public void setCookies(String cookies) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_COOKIES, cookies);
    editor.apply();
  }

  /**
   * QueryInterceptor reads this for every request and replaces it when a response sets cookies.
   */
  public String getCookies() {
    return mJYPrefer.getPrefs()
        .getString(Constant.KEY_COOKIES, "");
  }

  //用户登陆参数
  public void setLoginBody(User.LoginBody loginBody) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_LOGIN_BODY, GsonUtil.toJsonString(loginBody));
    editor.apply();
  }

  public User.LoginBody getLoginBody() {
    String json = mJYPrefer.getPrefs()
        .getString(Constant.KEY_LOGIN_BODY, null);
    return GsonUtil.getBean(json, User.LoginBody.class);
  }

  //存储当前用户Token
  public void setToken(String token) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(Constant.KEY_PREF_TOKEN, token);
    editor.apply();
  }

  /**
   * QueryInterceptor appends this value as the accessToken query parameter when a request lacks
   * one.
   */
  public String getToken() {
    return mJYPrefer.getPrefs()
        .getString(Constant.KEY_PREF_TOKEN, "");
  }

  //存储头像
  public void setIcon(String icon) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString("icon", icon);
    editor.apply();
  }

  public String getIcon() {
    return mJYPrefer.getPrefs()
        .getString("icon", "");
  }

  //存储密码
  public void setPW(String password) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString("passWord", password);
    editor.apply();
  }

  public String getPW() {
    return mJYPrefer.getPrefs()
        .getString("passWord", "");
  }

  //存储登录账号
  public void setLoginName(String loginName) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString("loginName", loginName);
    editor.apply();
  }

  public String getLoginName() {
    return mJYPrefer.getPrefs()
        .getString("loginName", "");
  }

  //存储播放点
  public void setVideoTime(String id, long time) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    // The caller's id is used directly as the key, in the same store as every other key here;
    // getVideoTime returns 0 for an id never saved.
    editor.putLong(id, time);
    editor.apply();
  }

  public long getVideoTime(String id) {
    return mJYPrefer.getPrefs()
        .getLong(id, 0);
  }

  /**
   * 用户登录状态
   */
  public boolean getLoginStatus() {
    // Logged in means getUserBean returned a non-null object, so a value saved by
    // setDefaultUserBean also counts because it uses the same key.
    return getUserBean() != null;
  }

  public User.UserType getUserType() {
    // Parses the stored user twice when present; when getDefaultUserBean returns null the type
    // falls back to User.UserType.C.
    return (getDefaultUserBean() == null) ? User.UserType.C : getDefaultUserBean().getUserType();
  }

  public void setLogout() {
    // Clears only the login body, user, token and note draft; cookies, password, login name, icon,
    // counters, video positions, the getui cid and order contacts remain.
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.remove(Constant.KEY_LOGIN_BODY);
    editor.remove(Constant.KEY_PREF_USER_BEAN);
    editor.remove(Constant.KEY_PREF_TOKEN);
    editor.remove(KEY_NOTE_DRAFT);
    editor.apply();
  }

  public void setMessageCount(int messageCount) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putInt(KEY_PREF_MESSAGE_COUNT, messageCount);
    editor.apply();
  }

  public int getMessageCount() {
    return mJYPrefer.getPrefs().getInt(KEY_PREF_MESSAGE_COUNT, 0);
  }

  public void setChatCount(int chatCount) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putInt(KEY_PREF_CHAT_COUNT, chatCount);
    editor.apply();
  }

  public int getChatCount() {
    return mJYPrefer.getPrefs().getInt(KEY_PREF_CHAT_COUNT, 0);
  }

  public void setConsultCount(int consultCount) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putInt(KEY_PREF_CONSULT_COUNT, consultCount);
    editor.apply();
  }

  public int getConsultCount() {
    return mJYPrefer.getPrefs().getInt(KEY_PREF_CONSULT_COUNT, 0);
  }

  public void setGetuiCid(String cid) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(KEY_GETUI_CID, cid);
    editor.apply();
  }

  public String getGetuiCid() {
    return mJYPrefer.getPrefs().getString(KEY_GETUI_CID, "");
  }

  public void setNoteDraft(Note note) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(KEY_NOTE_DRAFT, GsonUtil.toJsonString(note));
    editor.apply();
  }

  @Nullable
  public Note getNoteDraft() {
    // Marked @Nullable, so callers are expected to handle a null draft.
    String noteString = mJYPrefer.getPrefs().getString(KEY_NOTE_DRAFT, "");
    return GsonUtil.getBean(noteString, Note.class);
  }

  public void clearNoteDraft() {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.remove(KEY_NOTE_DRAFT);
    editor.apply();
  }

  /**
   * setLogout does not remove this key, so saved order contacts remain after a logout.
   */
  private static final String KEY_ORDER_CONTACTS = "order_contacts";

  public void saveOrderContacts(Contacts contacts) {
    SharedPreferences.Editor editor = mJYPrefer.getPrefs().edit();
    editor.putString(KEY_ORDER_CONTACTS, GsonUtil.toJsonString(contacts));
    editor.apply();
  }

  public Contacts getOrderContacts() {
    String contactsString = mJYPrefer.getPrefs().getString(KEY_ORDER_CONTACTS, "");
    return GsonUtil.getBean(contactsString, Contacts.class);
  }
}
