package com.elmelio.audioclip.bean;

/**
 * A tab of the audio lists: its name is also the album the records are filed under.
 */
public class CategoryBean {

    private String categoryName;

    public CategoryBean(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
