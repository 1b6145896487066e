/*
 * Holds one row of an activity list as read from the server, with every field kept as a string.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * An activity of the activity lists (activity/activityList, activity/myActivityList). Text
 * fields default to "", counts to "0".
 */
public class WASU_ActivityList {
    private String id = "";
    private String image = "";
    private String subject = "";
    private String startTime = "";
    /**
     * signedPeople and totalPeople are strings, so a screen that compares or sums them must parse
     * them first.
     */
    private String signedPeople = "0";
    private String totalPeople = "0";

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSignedPeople() {
        return signedPeople;
    }

    public String getTotalPeople() {
        return totalPeople;
    }
}
