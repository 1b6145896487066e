package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A message of the user (msg/list, msg/detail). id is what msg/detail takes; isRead "Y" means
 * read. The detail carries the message text in the nested message object. Text fields default
 * to "".
 */
public class MyMessageBody {
    private String id = "";
    private String name = "";
    private String description = "";
    private String sendTime = "";
    private String userName = "";
    private String isRead = "";
    /**
     * Starts as an empty message so the detail screen can read it when the server sends none.
     */
    private Message message = new Message();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getIsRead() {
        return isRead;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Title and text of the message.
     */
    public static class Message {
        private String name = "";
        private String description = "";

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
