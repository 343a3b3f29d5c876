/*
 * Keeps one process-wide list of integer ids behind a lazily built singleton, using double-checked
 * locking on a volatile field.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import java.util.ArrayList;

public class DiscoverCollectList {
    private static volatile DiscoverCollectList instance = null;
    public static ArrayList<Integer> collectList;

    /**
     * collectList is static, so each construction replaces the shared list.
     */
    public DiscoverCollectList() {
        collectList = new ArrayList<>();
    }

    public static DiscoverCollectList getInstance(){
        if(instance == null) {
            synchronized (DiscoverCollectList.class) {
                if (instance == null)
                    instance = new DiscoverCollectList();
            }
        }
        return instance;
    }

    public ArrayList<Integer> getCollectList() {
        return collectList;
    }
}
