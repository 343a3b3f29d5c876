package com.example.iTaiChiAndroid.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** String checks and small text helpers. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** Password length 6-20, the rule behind error 5. */
    public static boolean passwordValidation(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    public static String getMathRound(double value) {
        return String.valueOf(Math.round(value));
    }

    /** The size in bytes, as text like "3.20MB". */
    public static String formatFileSize(String bytes) {
        return FileUtil.FormetFileSize(Long.parseLong(bytes));
    }

    /** Sizes a ListView inside a ScrollView to the height of all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
