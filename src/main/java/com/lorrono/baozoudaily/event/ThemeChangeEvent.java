package com.lorrono.baozoudaily.event;

/** Posted when day/night mode is switched; true when the night mode is now on. */
public class ThemeChangeEvent {
    public boolean isDarkMode;

    public ThemeChangeEvent(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }
}
