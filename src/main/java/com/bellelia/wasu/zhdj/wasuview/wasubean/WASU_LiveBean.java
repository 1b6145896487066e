/*
 * Holds one live-stream entry: text and numeric metadata in upper-case fields, plus a list of
 * per-episode WASU_Live_DataBean objects in data. Each getter returns its field as stored and each
 * setter replaces it, with no validation or conversion. Int fields default to 0 and String and
 * list fields to null, so an entry that was never filled in reads as zero counts and absent text.
 * The list is held by reference in both directions, so edits made through getData, or to a list
 * passed to setData, show up in this bean.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.List;

/**
 * 直播实体类
 */

public class WASU_LiveBean {
    
    /**
     * An int, so an unset ID reads as 0 and cannot be told apart from a real 0.
     */
    private int ID;
    private String TYPE;
    private String IMAGELINK;
    private String TAGS; //标签
    /**
     * Stored as text, unlike int counters such as HOT and SCORE, so any arithmetic on it needs
     * parsing first.
     */
    private String DURATION; //时长
    private int NEWCOUNT; //新连载
    private String MPLAYLINK;
    private String TITLE; //标题
    private String STATUS; //状态
    /**
     * Text here, while each entry in data keeps list_pubtime as an int, so the two need different
     * handling.
     */
    private String PUBTIME; //发布时间
    private int HOT; //热度
    private String CATE; //分类
    private String MP4; //视频
    private String OVER; //完结
    private String SUMMARY; //简介
    /**
     * No code ties TOTAL to data.size(); the two are set separately and can disagree.
     */
    private int TOTAL;
    private String PLAYLINK; //视频
    private String QUALITY;
    private int SCORE;
    private String TOPCATE;
    private String TYPESTR;
    private String UPDATE_TIME; //更新时间
    
    
    /**
     * Null until setData is called, so callers should check before iterating.
     */
    private List<WASU_Live_DataBean> data; //直播集数
    
    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }
    
    public int getTOTAL() {
        return TOTAL;
    }
    
    public void setPLAYLINK(String PLAYLINK) {
        this.PLAYLINK = PLAYLINK;
    }
    
    public String getPLAYLINK() {
        return PLAYLINK;
    }
    
    public void setQUALITY(String QUALITY) {
        this.QUALITY = QUALITY;
    }
    
    public String getQUALITY() {
        return QUALITY;
    }
    
    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }
    
    public int getSCORE() {
        return SCORE;
    }
    
    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<WASU_Live_DataBean> data) {
        this.data = data;
    }
    
    /**
     * Returns the stored list, so any change made to it alters this bean.
     */
    public List<WASU_Live_DataBean> getData() {
        return data;
    }
    
    public void setTOPCATE(String TOPCATE) {
        this.TOPCATE = TOPCATE;
    }
    
    public String getTOPCATE() {
        return TOPCATE;
    }
    
    public void setTYPESTR(String TYPESTR) {
        this.TYPESTR = TYPESTR;
    }
    
    public String getTYPESTR() {
        return TYPESTR;
    }
    
    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }
    
    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }
    
    public void setHOT(int HOT) {
        this.HOT = HOT;
    }
    
    public int getHOT() {
        return HOT;
    }
    
    public void setPUBTIME(String PUBTIME) {
        this.PUBTIME = PUBTIME;
    }
    
    public String getPUBTIME() {
        return PUBTIME;
    }
    
    public void setCATE(String CATE) {
        this.CATE = CATE;
    }
    
    public String getCATE() {
        return CATE;
    }
    
    public void setMP4(String MP4) {
        this.MP4 = MP4;
    }
    
    public String getMP4() {
        return MP4;
    }
    
    public void setOVER(String OVER) {
        this.OVER = OVER;
    }
    
    public String getOVER() {
        return OVER;
    }
    
    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
    
    public String getSTATUS() {
        return STATUS;
    }
    
    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }
    
    public String getSUMMARY() {
        return SUMMARY;
    }
    
    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
    
    public String getTITLE() {
        return TITLE;
    }
    
    public void setMPLAYLINK(String MPLAYLINK) {
        this.MPLAYLINK = MPLAYLINK;
    }
    
    public String getMPLAYLINK() {
        return MPLAYLINK;
    }
    
    public void setID(int ID) {
        this.ID = ID;
    }
    
    public int getID() {
        return ID;
    }
    
    public void setNEWCOUNT(int NEWCOUNT) {
        this.NEWCOUNT = NEWCOUNT;
    }
    
    public int getNEWCOUNT() {
        return NEWCOUNT;
    }
    
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
    
    public String getTYPE() {
        return TYPE;
    }
    
    public void setIMAGELINK(String IMAGELINK) {
        this.IMAGELINK = IMAGELINK;
    }
    
    public String getIMAGELINK() {
        return IMAGELINK;
    }
    
    public void setTAGS(String TAGS) {
        this.TAGS = TAGS;
    }
    
    public String getTAGS() {
        return TAGS;
    }
    
    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }
    
    public String getDURATION() {
        return DURATION;
    }
}
