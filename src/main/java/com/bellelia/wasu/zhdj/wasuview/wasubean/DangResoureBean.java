package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A news item of a resource list (news/findByLatest, findByHot, findByCode). Text fields default
 * to "".
 */
public class DangResoureBean {
    private String id = "";
    private String subject = "";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }
}
