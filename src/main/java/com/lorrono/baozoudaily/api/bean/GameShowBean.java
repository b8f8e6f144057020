package com.lorrono.baozoudaily.api.bean;

/** The answer to whether the game entry is shown; no caller reads a field of it yet. */
public class GameShowBean extends BaseBean {
}
