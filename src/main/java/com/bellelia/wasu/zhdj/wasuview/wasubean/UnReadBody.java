package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * Unread message count (msg/unread), as text; "0" means none.
 */
public class UnReadBody {
    private String num = "0";

    public String getNum() {
        return num;
    }
}
