/*
 * Turns a NewsList.Response into plain models, keeping the response's order: each news entry
 * becomes a NewsModel of type 0 and each category becomes a NewsCategoryModel.
 */
package com.ixdevex.uplive.main.news.model;

import com.ixdevex.uplive.proto.NewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a news list as the backend sent it, with its categories (empty when it sent none).
 */
public class NewsListModel {
    public List<NewsModel> newsModels;
    public List<NewsCategoryModel> newsCategories;
    public String noticeMsg;

    public static NewsListModel from(NewsList.Response response) {
        NewsListModel model = new NewsListModel();
        // Both lists are always created, so a reply with no news or no categories gives empty
        // lists, not null.
        model.newsModels = new ArrayList<>();
        for (NewsList.News news : response.getNewsList()) {
            NewsModel item = new NewsModel();
            item.type = 0;
            item.orderId = news.getOrderId();
            item.title = news.getTitle();
            item.cname = news.getCname();
            // A time of 0 or less is stored as null; for example 0 becomes null and 5 stays 5.
            item.createTime = news.getCreateTime() > 0 ? news.getCreateTime() : null;
            item.pic = news.getPic();
            item.h5url = news.getH5Url();
            item.category = news.getCategory();
            model.newsModels.add(item);
        }
        model.newsCategories = new ArrayList<>();
        for (NewsList.Category category : response.getCategoriesList()) {
            model.newsCategories.add(new NewsCategoryModel(category.getCategory(), category.getCname()));
        }
        // Protobuf returns "" for an unset string, and that is mapped to null here.
        model.noticeMsg = response.getNoticeMsg().isEmpty() ? null : response.getNoticeMsg();
        return model;
    }
}
