/*
 * Shows a short message as a custom toast pinned to the top of the screen, full device width and
 * 24dp tall, with a background set by type. Callers construct it with an activity and type, set
 * the text with setString, then call showDialog, which inflates a fresh toast_view layout and
 * shows a new Toast each time.
 */
package com.example.iTaiChiAndroid.uitls;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.interfaces.DialogDismissInterface;

public class RemindDilog {
    String string = "";
    Activity context;
    /**
     * Type 0 gives the waring_error color, 1 gives black and 2 gives colorPrimaryGreen; any other
     * value keeps the layout's own background.
     */
    int type = 1;
    boolean isAlive = false;
    LayoutInflater inflater = null;
    DialogDismissInterface dialogDismissInterface;

    public RemindDilog(Activity context, int type) {
        this.context = context;
        this.type = type;
        // If building an inflater from the given activity throws, the application context is used
        // instead.
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
        }
    }

    public void setString(String string) {
        this.string = string;
    }

    public void showDialog() {


        // The layout is inflated with no parent, so the XML root's layout params are dropped and
        // the text view's params are set by hand below.
        View layout = inflater.inflate(R.layout.toast_view, null);
        TextView dialogText = (TextView) layout.findViewById(R.id.dialogText);
        if (type == 0) {
            dialogText.setBackgroundColor(context.getResources().getColor(R.color.waring_error));
        } else if (type == 1) {
            dialogText.setBackgroundColor(context.getResources().getColor(R.color.black));
        } else if(type == 2){
            dialogText.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryGreen));
        }
        int deviceW = DeviceUtil.getDeviceW(context);
        int hight = DeviceUtil.dp2px(context, 24);
        dialogText.setText(string);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(deviceW, hight);
        dialogText.setLayoutParams(layoutParams);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public boolean isAlive() {
        return isAlive;
    }
}
