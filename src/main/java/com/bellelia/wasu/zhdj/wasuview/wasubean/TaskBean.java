package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly missions (activity/thisMonthMission, activity/lastMonthMission): rank, points and the
 * current/target counters, with the tasks in list; each task is a TaskBean with name and content.
 * Counters are text, "0" by default; other text fields default to "".
 */
public class TaskBean {
    private String rank = "";
    private String totalPeople = "0";
    private String totalIntegral = "0";
    private String currentLoginTime = "0";
    private String loginTime = "0";
    private String currentActivityTime = "0";
    private String activityTime = "0";
    private String currentDuration = "0";
    private String duration = "0";
    private String currentDaysTime = "0";
    private String daysTime = "0";
    private String currentUnActivityTime = "0";
    private String unActivityTime = "0";
    private String name = "";
    private String content = "";
    /**
     * Starts as an empty list so it can be handed to the adapter when the server sends none.
     */
    private List<TaskBean> list = new ArrayList<>();

    public String getRank() {
        return rank;
    }

    public String getTotalPeople() {
        return totalPeople;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public String getCurrentLoginTime() {
        return currentLoginTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getCurrentActivityTime() {
        return currentActivityTime;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getCurrentDuration() {
        return currentDuration;
    }

    public String getDuration() {
        return duration;
    }

    public String getCurrentDaysTime() {
        return currentDaysTime;
    }

    public String getDaysTime() {
        return daysTime;
    }

    public String getCurrentUnActivityTime() {
        return currentUnActivityTime;
    }

    public String getUnActivityTime() {
        return unActivityTime;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<TaskBean> getList() {
        return list;
    }
}
