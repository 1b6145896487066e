package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of an exam (exam/questionsExam). type is "check" (several answers), "radio" or
 * "judge"; answer is the right keys joined by "/", e.g. "A/B". content[0].allOptions holds the
 * options. Text fields default to "".
 */
public class TestQuestionItem {
    private String id = "";
    private String title = "";
    private String type = "";
    private String answer = "";
    private List<TestQuestionContent> content = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public List<TestQuestionContent> getContent() {
        return content;
    }
}
