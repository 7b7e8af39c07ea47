/*
 * Plain holder pairing a numeric category id with its name; the no-arg constructor leaves the id 0
 * and the name null until the setters fill them.
 */
package com.sollanix.pazx.clockin;

public class Category {
    private int CategoryID;
    private String Category;


    public Category(int CategoryID, String Category){

        this.CategoryID = CategoryID;
        this.Category = Category;
    }

    public Category(){}



    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        this.CategoryID = categoryID;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        this.Category = category;
    }

}
