package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

/**
 * An image-text courseware of courseware/courseDetail: {course:{content}}, content being HTML.
 */
public class CourseWareNewsBean {
    private Course course = new Course();

    public Course getCourse() {
        return course;
    }

    /**
     * The courseware itself; content defaults to "".
     */
    public static class Course {
        private String content = "";

        public String getContent() {
            return content;
        }
    }
}
