package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A hit of news/findBySubject. type is "news" or "vod". Text fields default to "".
 */
public class SearchResultBody {
    private String id = "";
    private String subject = "";
    private String type = "";
    private String img = "";
    private String content = "";
    private String cate = "";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCate() {
        return cate;
    }
}
