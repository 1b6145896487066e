package com.bellelia.wasu.zhdj.wasuview.wasubean;

/**
 * Result of examResult/checkExam: {examResult:{score}}.
 */
public class TestPostResponseBody {
    private ExamResult examResult = new ExamResult();

    public ExamResult getExamResult() {
        return examResult;
    }

    /**
     * The score as text, "0" by default.
     */
    public static class ExamResult {
        private String score = "0";

        public String getScore() {
            return score;
        }
    }
}
