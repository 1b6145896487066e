package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A reply holding one item under rows: {"rows":{...}} (news/findById, recommended/findById).
 * Null until the server sends it.
 */
public class WASU_NewsOutData<T> {
    private T rows;

    public T getRows() {
        return rows;
    }
}
