/*
 * Holds one topic row as parsed from the server, with its id, subject and picture each read
 * through a getter.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A topic (coursewarezt/coursewareztList). Text fields default to "".
 */
public class ZTBody {
    private String id = "";
    private String subject = "";
    private String img = "";

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getImg() {
        return img;
    }
}
