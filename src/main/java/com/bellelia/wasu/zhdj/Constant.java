/*
 * Collects app-wide constants: preference and bundle key names, payment and product type codes,
 * list position flags, paging defaults and fixed option arrays for list filters.
 */
package com.bellelia.wasu.zhdj;

/**
 * 常量类
 *
 */
public class Constant {
    public static final String EDIT_PREF_NAME = "com.bellelia.wasu.zhdj";
    public static final String KEY_PREF_TOKEN = "token";
    public static final String KEY_LOGIN_BODY = "key_login_body";
    public static final String KEY_COOKIES = "key_cookies";
    public static final String KEY_PREF_USER_BEAN = "user_bean";
    /**
     * Unlike the keys around it this field is not final, so any code can reassign it at runtime.
     */
    public static String KEY_PREF_USER_AVATAR = "avatar";


    public static final String TimeUrl = "";


    /**
     * Each payment type has an int code and a String code with the same digit (1 and "1", 2 and
     * "2", 3 and "3"); keep the two sets in step when adding a type.
     */
    public static final int PAY_TYPE_ALI_PAY      = 1;
    public static final int PAY_TYPE_WECHAT_PAY   = 2;
    public static final int PAY_TYPE_JIAYOU_PAY   = 3;

    public static final String PAY_ALI_PAY        = "1";
    public static final String PAY_WECHAT_PAY     = "2";
    public static final String PAY_JIAYOU_PAY     = "3";

    /**
     * Product type codes run 9527 to 9531 in order, with 9999 for other; they are compared by
     * value, so each must stay distinct.
     */
    public static final int PRODUCT_TYPE_ROUTE          = 9527;
    public static final int PRODUCT_TYPE_TICKETS        = 9528;
    public static final int PRODUCT_TYPE_RECOMMENDATION = 9529;
    public static final int PRODUCT_TYPE_PROMOTION      = 9530;
    public static final int PRODUCT_TYPE_NOTE           = 9531;
    public static final int PRODUCT_TYPE_OTHER          = 9999;

    public static final String SERVER_URL_UPYUN = "";
    public static final String BUCKET_UPYUN = "";
    public static final String KEY_UPYUN_FORMAPI = "";
    public static final String DEFAULT_PORTRAIT_URL = "/default_portrait.png";
    public static final String KEY_PRODUCT_TYPE= "key_product_type";
    public static final String KEY_RECOMMENDATION= "key_recommendation";
    public static final String KEY_FROM_RECOMMENDATION= "key_from_recommendation";

    public static final String KEY_MAP_INFO= "key_map_info";
    public static final String KEY_MAP_INFO_DETAIL= "key_map_info_detail";
    public static final String KEY_MSG_ALERT= "key_msg_alert";
    public static final String KEY_ROUTE_LIST_FILTER= "key_route_list_filter";
    public static final String KEY_NOTE_LIST_FILTER= "key_note_list_filter";

    public static final int START_LOGIN_FLAG = 101;

    /**
     * The sign gives the position: -1 for bottom, 0 for middle and 1 for top.
     */
    public static final int LIST_AT_BOTTOM = -1;
    public static final int LIST_AT_MID = 0;
    public static final int LIST_AT_TOP = 1;

    /**
     * One page of 500 entries is requested so the whole contact list comes back in a single call.
     */
    public static final int SOME_BIG_PAGE_SIZE_DUE_TO_LACK_OF_PAGING_FUNCTION_IN_CONTACT_LIST = 500;

    /**
     * Paging counts from 1, not 0, and each load asks for 10 items.
     */
    public static final int DEFAULT_START_PAGE_NUM = 1;
    public static final int DEFAULT_LOAD_DATA_CNT = 10;
    public static final int DEFAULT_STOCK_NUM_VISIBLE_NUM = 15;

    //过滤条件
    public static final String[] region = {"",""};
    public static final String[] portList = {"杭州","北京","厦门","福建","云南","上海","成都",""};
    public static final String[] daysList = {"","","","","",""};
    /**
     * The last two labels are ranges ("9-11" and ">12"), so entries must be treated as display
     * text, not parsed as numbers.
     */
    public static final String[] dayList = {"1","2","3","4","5","6","7","8","9-11",">12"};
    public static final String[] timeRange = {"","","",""};
    public static final String[] order_status = {"","","","",""};
    public static final String[] styleList = {"",""};
    /**
     * Display version string with a leading "v", not a numeric version code.
     */
    public static final String VersionCode = "v1.1.5";
}
