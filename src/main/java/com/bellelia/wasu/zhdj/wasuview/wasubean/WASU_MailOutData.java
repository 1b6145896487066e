/*
 * Wraps one MailListBean in rows, which stays null until setRows is called.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

public class WASU_MailOutData<T> {
    private MailListBean rows;
    
    public MailListBean getRows() {
        return rows;
    }
    
    public void setRows(MailListBean rows) {
        this.rows = rows;
    }
}
