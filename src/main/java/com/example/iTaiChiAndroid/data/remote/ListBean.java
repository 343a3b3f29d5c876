/*
 * Gson target for a response that carries three lists of the same element type.
 */
package com.example.iTaiChiAndroid.data.remote;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Gson fills these fields by their names, because no SerializedName annotations are used. A list
 * whose key is absent from the JSON stays null, so callers should check before iterating.
 */
public class ListBean<T> {

    /**
     * bannerList : [{},{}....]
     * famousList : [{},{}....]
     * wonderfulList : [{},{}....]
     */

    private ArrayList<T> bannerList;
    private ArrayList<T> famousList;
    /**
     * Declared as LinkedList, so Gson creates a LinkedList for wonderfulList while the other two
     * are ArrayLists.
     */
    private LinkedList<T> wonderfulList;

    public ArrayList<T> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<T> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<T> getFamousList() {
        return famousList;
    }

    public void setFamousList(ArrayList<T> famousList) {
        this.famousList = famousList;
    }

    public LinkedList<T> getWonderfulList() {
        return wonderfulList;
    }

    public void setWonderfulList(LinkedList<T> wonderfulList) {
        this.wonderfulList = wonderfulList;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ListBean{");
        sb.append("bannerList=").append(bannerList);
        sb.append(", famousList=").append(famousList);
        sb.append(", wonderfulList=").append(wonderfulList);
        sb.append('}');
        return sb.toString();
    }
}
