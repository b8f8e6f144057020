/*
 * Comment notifications: a timestamp, an unread count and a list of messages. Each Message links a
 * sender and receiver User with a sender_comment and a receiver_comment, and each Comment points
 * to its Article and its User. Nested objects start non-null, so a sub-object missing from the
 * JSON reads as empty strings and zeros.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class MessageCommentsBean extends BaseBean {
    public long timestamp = 0;
    public int unread_count = 0;
    public ArrayList<Message> comment_messages = new ArrayList<>();

    public static class Message extends BaseBean {
        public long id = 0;
        public String content = "";
        public long created_at = 0;
        public String sended_at = "";

        public User sender = new User();
        public User receiver = new User();

        public Comment sender_comment = new Comment();
        public Comment receiver_comment = new Comment();
    }


    public static class Comment extends BaseBean {
        public long id = 0;
        public String content = "";
        /**
         * Here created_at is a string, while Message.created_at is a long; the JSON value must
         * match each type, or Gson fails to parse it.
         */
        public String created_at = "";
        public boolean voted = false;
        public int voted_count = 0;

        public Article article = new Article();

        public User user = new User();
    }

    public static class User {
        public String type = "";
        public String name = "";
        public String avatar = "";
    }

    public static class Article {
        public long document_id = 0;
        public String title = "";
        public int display_type = 0;
        public String image = "";
        public boolean visiable = true;
    }


}
