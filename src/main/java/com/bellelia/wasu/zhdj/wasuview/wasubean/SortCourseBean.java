package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A category. appResource/get/XX items carry name, code and parentId; study/quryList items carry
 * assortmentName, fatherId, id and code. Screens also build their own tabs with setName/setCode.
 * Text fields default to "".
 */
public class SortCourseBean {
    private String id = "";
    private String name = "";
    private String code = "";
    private String parentId = "";
    private String assortmentName = "";
    private String fatherId = "";

    public SortCourseBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAssortmentName() {
        return assortmentName;
    }

    public String getFatherId() {
        return fatherId;
    }
}
