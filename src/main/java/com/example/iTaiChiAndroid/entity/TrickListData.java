/*
 * Pairs a trick string with its trickid, both plain String fields with getters and setters. The id
 * is text, not a number.
 */
package com.example.iTaiChiAndroid.entity;

public class TrickListData {

    private String trick;
    private String trickid;

    public String getTrick() {
        return trick;
    }

    public void setTrick(String trick) {
        this.trick = trick;
    }

    public String getTrickid() {
        return trickid;
    }

    public void setTrickid(String trickid) {
        this.trickid = trickid;
    }
}
