package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A mail of the mailbox (mail/findAllMail, mail/findById). JSON keys keep the server's spelling:
 * createtime, depertment. A non-empty rcontent is the reply.
 */
public class MailListBean {
    private String id = "";
    private String name = "";
    private String createtime = "";
    private String depertment = "";
    private String phone = "";
    private String content = "";
    private String rcontent = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDepertment() {
        return depertment;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public String getRcontent() {
        return rcontent;
    }
}
