package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.List;

/**
 * The answers of one exam, posted whole as the body of examResult/checkExam:
 * {userId, questionsId, detail:[{id, answer}]}.
 */
public class TestAnwserPostBody {
    private String userId;
    private String questionsId;
    private List<SubjectAnswer> detail;

    public TestAnwserPostBody() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionsId(String questionsId) {
        this.questionsId = questionsId;
    }

    public void setDetail(List<SubjectAnswer> detail) {
        this.detail = detail;
    }

    /**
     * The answer to one question: its id and the chosen keys joined by "/".
     */
    public static class SubjectAnswer {
        private String id;
        private String answer;

        public SubjectAnswer() {
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
