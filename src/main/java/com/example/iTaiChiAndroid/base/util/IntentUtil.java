package com.example.iTaiChiAndroid.base.util;

import android.app.Activity;
import android.content.Intent;

import com.example.iTaiChiAndroid.module.discoverinfo.DiscoverWebViewActivity;

/** Screen jumps shared by several lists. */
public class IntentUtil {

    /** Opens an article: pageType names the list it came from, informationId is read back as "pageNum". */
    public static void jumpDiscoverWebActivity(Activity activity, String pageType, int informationId, int position, String title, String imagePath) {
        Intent intent = new Intent(activity, DiscoverWebViewActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("pageNum", informationId);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }
}
