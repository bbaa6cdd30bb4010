/*
 * Immutable title row holding only its text; CategoryViewProvider draws it.
 */
package com.brinerex.vmon.video.model;

/**
 * A title row.
 */
public class Category {
    public final String text;

    public Category(String text) {
        this.text = text;
    }
}
