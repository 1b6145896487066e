package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * An exam of the exam lists (exam/findNoCompelete, exam/findCompelete). endTime is "yyyy-MM-dd
 * HH:mm:ss"; conpelteNum keeps the server's spelling. Text fields default to "", counts to "0".
 */
public class TestListItem {
    private String id = "";
    private String subject = "";
    private String endTime = "";
    private String score = "0";
    private String conpelteNum = "0";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getScore() {
        return score;
    }

    public String getConpelteNum() {
        return conpelteNum;
    }
}
