package com.norratix.earbuds.hearclarity.bean;

/**
 * One entry of a PickerScrollView: the text it shows.
 */
public class GeneralData {
    private final String categoryName;

    public GeneralData(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
