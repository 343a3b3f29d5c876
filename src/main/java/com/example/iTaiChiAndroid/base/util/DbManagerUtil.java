/*
 * Keeps one lazily created xUtils DbUtils handle on the "itaichi.db" database and stores
 * MusicModel rows in it. Insertion first deletes any row with the same music id, so each id keeps
 * one saved copy.
 */
package com.example.iTaiChiAndroid.base.util;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.entity.MusicModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbManagerUtil {
    static DbUtils dbUtils = null;
    private static DbManagerUtil instance = null;

    /**
     * The first call creates the instance and opens the database with the application context;
     * later calls reuse the static dbUtils.
     */
    public static DbManagerUtil getInstance() {
        if (instance == null) {
            instance = new DbManagerUtil();
            initDb();
        }

        return instance;
    }

    private static void initDb() {
        dbUtils = DbUtils.create(MyApplication.getInstance().getApplicationContext(), "itaichi.db");
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
    }

    public void insertData(MusicModel musicModel) {
        try {
            // A failed delete is only logged; the save in finally still runs, so the insert goes
            // ahead either way.
            deleteData(musicModel.getMusicId());
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            try {
                dbUtils.save(musicModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    public List<MusicModel> selectData() throws DbException {
        List<MusicModel> dataList = dbUtils.findAll(Selector.from(MusicModel.class));
        return dataList;
    }

    public void deleteData(String musicId) throws DbException {
        dbUtils.deleteById(MusicModel.class, musicId);
    }
}
