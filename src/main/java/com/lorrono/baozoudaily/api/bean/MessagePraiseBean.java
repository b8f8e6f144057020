/*
 * Like notifications: a timestamp, an unread count and a list of messages. Each message has a
 * sender and receiver, the Vote, and the VotedComment that was liked, which also carries its
 * parent comment. The top-level class does not extend BaseBean, so beanToGson is not available on
 * it. Nested objects start non-null.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class MessagePraiseBean {
    /**
     * timestamp is an int here but a long in MessageCommentsBean; a JSON value beyond int range
     * fails to parse.
     */
    public int timestamp = 0;
    public int unread_count = 0;
    public ArrayList<Message> comment_vote_messages = new ArrayList<>();

    public static class Message extends BaseBean {
        public long id = 0;
        public String content = "";
        public User sender = new User();
        public User receiver = new User();

        //赞
        public Vote vote = new Vote();
        //评论的赞
        public VotedComment voted_comment = new VotedComment();

    }

    public static class Vote extends BaseBean {
        public long vote_id = 0;
        public String vote_at = "";
        public String vote_content = "";
    }

    public static class VotedComment {
        public long id = 0;
        public String content = "";
        public String created_at = "";
        public boolean voted = false;
        public int voted_count = 0;
        public Article article = new Article();
        public User user = new User();

        /**
         * VotedCommentParent repeats VotedComment's fields but has no parent of its own, so only
         * one level of parent is read and any deeper nesting in the JSON is ignored.
         */
        public VotedCommentParent parent = new VotedCommentParent();
    }

    public static class VotedCommentParent {
        public long id = 0;
        public String content = "";
        public String created_at = "";
        public boolean voted = false;
        public int voted_count = 0;
        public Article article = new Article();
        public User user = new User();
    }

    public static class User {
        public long id = 0;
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
