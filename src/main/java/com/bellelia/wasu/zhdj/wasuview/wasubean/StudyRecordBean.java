package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * A study record (study/quryRecoard): the vod that was watched.
 */
public class StudyRecordBean {
    private Vod vod = new Vod();

    public Vod getVod() {
        return vod;
    }

    /**
     * The watched vod. Text fields default to "", hot to "0".
     */
    public static class Vod {
        private String imageLink = "";
        private String title = "";
        private String hot = "0";

        public String getImageLink() {
            return imageLink;
        }

        public String getTitle() {
            return title;
        }

        public String getHot() {
            return hot;
        }
    }
}
