/*
 * Holds three lists, banner, famous and wonderful, each kept as one unparsed String with a getter
 * and setter.
 */
package com.example.iTaiChiAndroid.entity;

public class DiscoverList {

    /**
     * Each list field stays null until its setter runs, and nothing here checks or splits its
     * content.
     */
    private String bannerList;
    private String famousList;
    private String wonderfulList;

    public String getBannerList() {
        return bannerList;
    }

    public void setBannerList(String bannerList) {
        this.bannerList = bannerList;
    }

    public String getFamousList() {
        return famousList;
    }

    public void setFamousList(String famousList) {
        this.famousList = famousList;
    }

    public String getWonderfulList() {
        return wonderfulList;
    }

    public void setWonderfulList(String wonderfulList) {
        this.wonderfulList = wonderfulList;
    }
}
