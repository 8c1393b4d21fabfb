/*
 * Carries the category, sort order, paging and search values of one video-list query, along with
 * the user id and video type, each kept as text behind a plain getter and setter.
 */
package com.elmelio.audioclip.bean.req;

/**
 * Query of the video list request.
 */
public class ReqVideoBean {

    private String categoryId;
    private String orderBy;
    /**
     * Page index and page size are strings, not numbers, and nothing here checks that they parse
     * or fall in range.
     */
    private String pageIndex;
    private String pageSize;
    /**
     * Stays null until set; this class supplies no default for an absent search.
     */
    private String searchVal;
    private String userId;
    private String videoType;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
