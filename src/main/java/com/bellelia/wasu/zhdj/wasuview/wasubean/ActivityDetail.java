package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * Detail of one activity (activity/activityDetail). endTime is "yyyy-MM-dd HH:mm:ss"; sign "0"
 * means the user has not signed in; presenter lists the user ids allowed to sign others in,
 * comma separated. Text fields default to "".
 */
public class ActivityDetail {
    private String id = "";
    private String subject = "";
    private String startTime = "";
    private String endTime = "";
    private String place = "";
    private String content = "";
    private String image = "";
    private String sign = "";
    private String presenter = "";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlace() {
        return place;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSign() {
        return sign;
    }

    public String getPresenter() {
        return presenter;
    }
}
