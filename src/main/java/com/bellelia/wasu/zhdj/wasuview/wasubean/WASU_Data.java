package com.bellelia.wasu.zhdj.wasuview.wasubean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of most main-API replies. Each endpoint fills the key its screen reads: rows or list
 * for pages, activity for one activity, courseWare, questions, noResult / conResult for the exam
 * lists. The lists start empty so they can be used when the server leaves a key out.
 */
public class WASU_Data<T> {
    private List<T> rows = new ArrayList<>();
    private List<T> list = new ArrayList<>();
    private T activity;
    private List<T> courseWare = new ArrayList<>();
    private List<T> questions = new ArrayList<>();
    private List<T> noResult = new ArrayList<>();
    private List<T> conResult = new ArrayList<>();

    public List<T> getRows() {
        return rows;
    }

    public List<T> getList() {
        return list;
    }

    public T getActivity() {
        return activity;
    }

    public List<T> getCourseWare() {
        return courseWare;
    }

    public List<T> getQuestions() {
        return questions;
    }

    public List<T> getNoResult() {
        return noResult;
    }

    public List<T> getConResult() {
        return conResult;
    }
}
