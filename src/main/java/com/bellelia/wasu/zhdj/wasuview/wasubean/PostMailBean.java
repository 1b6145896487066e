package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A new mail, posted whole as the body of mail/addMail. sex is "2" for male, "3" for female;
 * anonymous "0" means signed. depertment keeps the server's spelling.
 */
public class PostMailBean {
    private String depertment;
    private String name;
    private String phone;
    private String title;
    private String content;
    private String sex;
    private String anonymous;

    public PostMailBean() {
    }

    public void setDepertment(String depertment) {
        this.depertment = depertment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }
}
