/*
 * One entry of the getCategories answer: its numeric id and name.
 */
package com.fenrotra.rajasthani.model;

public class Category {
    public int categoryid;
    public String name;
}
