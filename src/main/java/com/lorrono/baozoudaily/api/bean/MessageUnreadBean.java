/*
 * Unread counts for notices, comments and likes; -1 stays when the JSON omits a count, which tells
 * it apart from a real zero.
 */
package com.lorrono.baozoudaily.api.bean;

public class MessageUnreadBean extends BaseBean{
    //系统通知
    public int admin_message_count = -1;
    //评论
    public int comment_message_count = -1;
    //点赞
    public int comment_vote_message_count = -1;
}
