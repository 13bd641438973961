package com.ixdevex.uplive.main.news.model;

/**
 * A news category, shown as one tab of the news screen.
 */
public class NewsCategoryModel {
    public long category;
    public String cname;

    public NewsCategoryModel(long category, String cname) {
        this.category = category;
        this.cname = cname;
    }
}
