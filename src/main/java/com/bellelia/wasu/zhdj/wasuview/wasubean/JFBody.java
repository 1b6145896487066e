/*
 * Holds six text values for one record, a rank and five counts, all read and written as strings
 * with no parsing or checks.
 */
package com.bellelia.wasu.zhdj.wasuview.wasubean;

public class JFBody {
    /**
     * rank defaults to empty text while the counts default to "0", so an unset record reads as
     * empty or zero text instead of null. Callers that add the counts up must parse them first.
     */
    private String rank = "";
    private String hdIntegral = "0";
    private String ksIntegral = "0";
    private String xxIntegral = "0";
    private String totalIntegral = "0";
    private String totalPeople = "0";

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getHdIntegral() {
        return hdIntegral;
    }

    public void setHdIntegral(String hdIntegral) {
        this.hdIntegral = hdIntegral;
    }

    public String getKsIntegral() {
        return ksIntegral;
    }

    public void setKsIntegral(String ksIntegral) {
        this.ksIntegral = ksIntegral;
    }

    public String getXxIntegral() {
        return xxIntegral;
    }

    public void setXxIntegral(String xxIntegral) {
        this.xxIntegral = xxIntegral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
    }
}
