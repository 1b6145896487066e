package com.bellelia.wasu.zhdj.model;

/**
 * Named by the older API/preference code as a body or reply type only; no member of it is called.
 */
public class RecommendationListFilter {
}
