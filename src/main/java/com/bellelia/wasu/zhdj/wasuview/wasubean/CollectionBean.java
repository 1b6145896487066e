package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A row of the collection list, built locally. Text fields default to "".
 */
public class CollectionBean {
    private String id = "";

    public String getId() {
        return id;
    }
}
