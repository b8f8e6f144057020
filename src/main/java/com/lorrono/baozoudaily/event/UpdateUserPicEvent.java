package com.lorrono.baozoudaily.event;

/** Posted after the signed-in user's avatar has been uploaded and saved. */
public class UpdateUserPicEvent {
}
