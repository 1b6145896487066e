/*
 * Holds one solution string that starts empty, so getSolution returns "" until setSolution stores
 * something else.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

public class TestSolutionBean {
    private String solution = "";

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
