/*
 * An empty marker event, posted after the praise unread count is saved.
 */
package com.lorrono.baozoudaily.unit.message;

public class MessageUnreadNumRefrushEvent {
}
