/*
 * Play count for one video: its id, the numeric count, and a preformatted display string.
 */
package com.lorrono.baozoudaily.api.bean;

public class VideoPlayBean extends BaseBean {

    /**
     * id : 4600
     * play_count : 51
     * play_count_string : 51次播放
     */

    private long id;
    private int play_count;
    /**
     * No default value, so this is null if the JSON omits it.
     */
    private String play_count_string;

    public long getId() {
        return id;
    }

    public int getPlay_count() {
        return play_count;
    }

    public String getPlay_count_string() {
        return play_count_string;
    }
}
