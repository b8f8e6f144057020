package com.lorrono.baozoudaily.api.bean;

/** One of the user's own comments: its text, time (epoch ms), the comment it answers and the article. */
public class UserCommentBean extends BaseBean {
    private long id;
    private String content = "";
    private long time;
    private Parent parent = new Parent();
    private DocumentBean article = new DocumentBean();

    public static class Parent {
        private long id;
        private String user_name = "";

        public long getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public Parent getParent() {
        return parent;
    }

    public DocumentBean getArticle() {
        return article;
    }
}
