package com.lorrono.baozoudaily.event;

/** Posted when the user signs in or out. */
public class LoginEvent {
}
