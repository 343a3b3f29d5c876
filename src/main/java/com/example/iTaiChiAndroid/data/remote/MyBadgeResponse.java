/*
 * Gson target for badge data: two totals and a list of badges.
 */
package com.example.iTaiChiAndroid.data.remote;

import java.util.LinkedList;

/**
 * Fields are matched by their names. The int totals are 0 when their keys are absent, and the list
 * stays null.
 */
public class MyBadgeResponse<T> {
    public int getTotalBadgeNumber() {
        return totalBadgeNumber;
    }

    public void setTotalBadgeNumber(int totalBadgeNumber) {
        this.totalBadgeNumber = totalBadgeNumber;
    }

    public int getTotalMyBadgesNumber() {
        return totalMyBadgesNumber;
    }

    public void setTotalMyBadgesNumber(int totalMyBadgesNumber) {
        this.totalMyBadgesNumber = totalMyBadgesNumber;
    }

    public LinkedList<T> getList() {
        return list;
    }

    public void setList(LinkedList<T> list) {
        this.list = list;
    }

    /**
     * totalMyBadgesNumber :
     * totalBadgeNumber :
     * list : []
     */

    private int totalMyBadgesNumber;
    private int totalBadgeNumber;
    private LinkedList<T> list;

}
