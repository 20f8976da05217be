/*
 * Plain mutable holder for one banner entry: an article id and title plus two image fields,
 * iamgeBase64 and thumbnailUrl. The setters store values as given with no checks, so every field
 * reads null until it is set.
 */
package com.lanterex.hyw.view.slideview;

/**
 * One banner article of SlideShowView: its id, title, the image as the server names it and the
 * full image URL.
 */
public class SlideDataBean {
    private String articleId;
    private String articleTitle;
    private String iamgeBase64;
    private String thumbnailUrl;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getIamgeBase64() {
        return iamgeBase64;
    }

    public void setIamgeBase64(String iamgeBase64) {
        this.iamgeBase64 = iamgeBase64;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
