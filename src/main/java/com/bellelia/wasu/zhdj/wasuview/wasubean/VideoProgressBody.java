/*
 * Carries a time tag and an episode as strings that start as "0" and empty, so the getters return
 * non-null values unless a setter stores null.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

public class VideoProgressBody {

    private String timetag       = "0";
    private String episode       = "";

    public String getTimetag() {
        return timetag;
    }

    public void setTimetag(String timetag) {
        this.timetag = timetag;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }
}
