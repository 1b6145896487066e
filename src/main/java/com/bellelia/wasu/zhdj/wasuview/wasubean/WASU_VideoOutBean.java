package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A reply holding one video under list: {"list":{...}} (vod/findById). Null until the server
 * sends it.
 */
public class WASU_VideoOutBean<T> {
    private T list;

    public T getList() {
        return list;
    }
}
