// Stand-in for ShareSDK: customising hook of the sign-in page (the stand-in shows no such page).
package cn.sharesdk.framework.authorize;

import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

public class AuthorizeAdapter {

    private View titleLayout;

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
    }

    public View getTitleLayout() {
        if (titleLayout == null) {
            titleLayout = new LinearLayout(ShareSDK.getContext());
        }
        return titleLayout;
    }
}
