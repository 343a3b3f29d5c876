/*
 * Holds one course entry as public fields, most with getter and setter pairs; being Serializable,
 * the whole object can be put into an Intent extra and read back on another screen.
 */
package com.example.iTaiChiAndroid.entity;

import java.io.Serializable;

/** A course item of the home lists, handed between screens as the "listbean" extra. */
public class ListBean implements Serializable {

    public String id;
    public int count;
    public String imageUrl;
    public int status;
    public String name;
    public String teaching_video;
    public String joinPersonNum;
    public String courseNameTxt;
    public String finishTimeText;
    public String finishDayText;
    public String finishConsumeText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * teaching_video and joinPersonNum have getters only, and the last four text fields have no
     * accessor at all, so writing them, and reading the last four, goes through the public fields
     * directly.
     */
    public String getTeaching_video() {
        return teaching_video;
    }

    public String getJoinPersonNum() {
        return joinPersonNum;
    }
}
