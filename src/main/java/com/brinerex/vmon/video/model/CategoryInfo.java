/*
 * Gson-filled category descriptor carrying only the numeric id.
 */
package com.brinerex.vmon.video.model;

public class CategoryInfo {
    public int id;
}
