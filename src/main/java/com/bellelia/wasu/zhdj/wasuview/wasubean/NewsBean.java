package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A news or courseware item (courseware/newsCourseList, recommended/*, news/findById). imgUrl is
 * the banner picture; for a recommendation, type and cate say what sourceId opens; content is
 * HTML; file_id is an attached file's URL. Text fields default to "".
 */
public class NewsBean {
    private String id = "";
    private String subject = "";
    private String img = "";
    private String imgUrl = "";
    private String type = "";
    private String cate = "";
    private String sourceId = "";
    private String createTime = "";
    private String content = "";
    private String file_id = "";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getCate() {
        return cate;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getFile_id() {
        return file_id;
    }
}
