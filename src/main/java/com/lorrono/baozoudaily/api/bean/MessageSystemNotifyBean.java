/*
 * System notices from administrators: a timestamp, an unread count and a list of messages, each
 * with a Sender.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class MessageSystemNotifyBean extends BaseBean {
    public int timestamp = 0;
    public int admin_message_unread_count = 0;
    public ArrayList<Message> admin_messages = new ArrayList<Message>();

    public static class Sender {
        public String name = "";
        public String avatar = "";
        public long id = 0;
        public String type = "";
    }

    /**
     * Non-static, unlike Sender, so each Message belongs to an enclosing MessageSystemNotifyBean;
     * building one by hand needs that outer object.
     */
    public class Message extends BaseBean {
        public long id = 0;
        public String content = "";
        public long created_at = 0;
        public String sended_at = "";
        public Sender sender = new Sender();
    }

}
