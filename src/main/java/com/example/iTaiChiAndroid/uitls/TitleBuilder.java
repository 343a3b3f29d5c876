package com.example.iTaiChiAndroid.uitls;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.R;

/** Fills the "titlebar" block of the activity's own layout (titlebar_iv_left, titlebar_tv, titlebar_iv_right ...). */
public class TitleBuilder {

    private final Activity activity;
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView middleText;
    private final ImageView rightImage;

    public TitleBuilder(Activity activity) {
        this.activity = activity;
        leftImage = (ImageView) activity.findViewById(R.id.titlebar_iv_left);
        leftText = (TextView) activity.findViewById(R.id.titlebar_tv_left);
        middleText = (TextView) activity.findViewById(R.id.titlebar_tv);
        rightImage = (ImageView) activity.findViewById(R.id.titlebar_iv_right);
    }

    /** Shows or hides the left image; 0 keeps the layout's image. */
    public TitleBuilder setLeftImageRes(boolean isVisible, int resId) {
        leftImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (resId != 0) {
            leftImage.setImageResource(resId);
        }
        return this;
    }

    /** Listener on the left image (or text); null makes it act as the back key. */
    public TitleBuilder setLeftTextOrImageListener(boolean isImage, View.OnClickListener listener) {
        (isImage ? leftImage : leftText).setOnClickListener(listener != null ? listener : v -> activity.onBackPressed());
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        middleText.setText(text);
        return this;
    }

    public TitleBuilder setRightImageRes(int resId) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        return this;
    }

    public TitleBuilder setRightTextOrImageListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        return this;
    }
}
