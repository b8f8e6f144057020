package com.lorrono.baozoudaily.event;

/** Posted after a comment's like changed: its id, like count and liked flag. */
public class CommentUpdateEvent {
    public long id;
    public int likeCount;
    public boolean liked;
}
