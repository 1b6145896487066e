package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A row of the study history (study/quryRecordHistory). type "1" is courseware, "2" a variety
 * show, anything else a vod; sourceid is the id of what was studied. Text fields default to "",
 * hot and praiseCount to "0".
 */
public class StudyHistoryBody {
    private String id = "";
    private String img = "";
    private String title = "";
    private String hot = "0";
    private String type = "";
    private String sourceid = "";
    private String cate = "";
    private String praiseCount = "0";

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getHot() {
        return hot;
    }

    public String getType() {
        return type;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getCate() {
        return cate;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
