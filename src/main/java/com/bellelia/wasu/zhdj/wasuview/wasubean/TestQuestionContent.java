package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a question: the first content entry holds them in allOptions, each option with
 * its key ("A", "B", ...) and text. Options sort by key. Text fields default to "".
 */
public class TestQuestionContent implements Comparable<TestQuestionContent> {
    private String key = "";
    private String content = "";
    private List<TestQuestionContent> allOptions = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public List<TestQuestionContent> getAllOptions() {
        return allOptions;
    }

    @Override
    public int compareTo(TestQuestionContent other) {
        return key.compareTo(other.key);
    }
}
