/*
 * Lets the user view and edit body measurements stored in the cached User object and sends each
 * change to the server. onCreate reads the User from Hawk under "userInfo" and initiView writes
 * its values, with units and a computed BMI, into the labels. Tapping one of five rows opens a
 * dialog whose type code (0 weight, 1 chest, 2 waist, 3 hip, 4 height) chooses which field a valid
 * entry updates. Each accepted entry changes the in-memory User, refreshes the labels and calls
 * updataUserInfo, which uploads the whole User and writes it back to Hawk only when the server
 * replies.
 */
package com.example.iTaiChiAndroid.module.my;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditBodyInfoActivity extends MyBaseActivity{


    /**
     * One User instance shared by the labels, the edit dialog and the upload; every edit mutates
     * it in place.
     */
    User user;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_weight)
    TextView editWeight;
    @BindView(R.id.edit_chest)
    TextView editChest;
    @BindView(R.id.edit_waistline)
    TextView editWaistline;
    @BindView(R.id.edit_hipline)
    TextView editHipline;
    @BindView(R.id.edit_height)
    TextView editHeight;
    @BindView(R.id.edit_BMI)
    TextView editBMI;
    @BindView(R.id.weightLinear)
    LinearLayout weightLinear;
    @BindView(R.id.chestLinear)
    LinearLayout chestLinear;
    @BindView(R.id.waistLinear)
    LinearLayout waistLinear;
    @BindView(R.id.hipLinear)
    LinearLayout hipLinear;
    @BindView(R.id.heightLinear)
    LinearLayout heightLinear;
    @BindView(R.id.bmiLinear)
    LinearLayout bmiLinear;

    /**
     * Holds the current edit dialog so its close and save buttons can dismiss it; each row tap
     * builds a new one.
     */
    DialogPlus editDialog;

    /**
     * Input field of the open dialog, read by its save button.
     */
    EditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_body_info_activity);
        ButterKnife.bind(this);

        // The same key updataUserInfo writes after a successful upload.
        user = Hawk.get("userInfo");

        initiView();
    }

    /**
     * When no cached User exists, the labels keep their layout defaults.
     */
    private void initiView()
    {
        toolbarTitle.setText(getString(R.string.body_info));

        if (user != null){
            editWeight.setText(user.getWeight() + "kg");
            editChest.setText(user.getChestCircumference() + "cm");
            editWaistline.setText(user.getWaistCircumference() + "cm");
            // A hip value of 0 is treated as unset, so the label keeps its default text.
            if (user.getButtocks()!=0){
                editHipline.setText(user.getButtocks() + "cm");
            }
            editHeight.setText(user.getHeight() + "cm");
            // Computed from height and weight rather than read from the stored BMI.
            editBMI.setText("" + BMI());
        }

    }

    /**
     * The last argument is the type code that the save handler switches on; bmiLinear is not
     * listed, so BMI cannot be edited directly.
     */
    @OnClick({R.id.weightLinear, R.id.chestLinear, R.id.waistLinear, R.id.hipLinear, R.id.heightLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weightLinear:
                showEditDilaog(getString(R.string.edit_your_wieght), editWeight, "kg", 0);
                break;
            case R.id.chestLinear:
                showEditDilaog(getString(R.string.edit_your_chest), editChest, "cm", 1);
                break;
            case R.id.waistLinear:
                showEditDilaog(getString(R.string.edit_your_waistline), editWaistline, "cm", 2);
                break;
            case R.id.hipLinear:
                showEditDilaog(getString(R.string.edit_your_hipline), editHipline, "cm", 3);
                break;
            case R.id.heightLinear:
                showEditDilaog(getString(R.string.edit_your_height), editHeight, "cm", 4);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a centred, cancelable dialog; title is the prompt, text is the label to update, units
     * is appended to the shown value and type selects the User field.
     */
    private void showEditDilaog(String title, final TextView text, final String units, final int type){

        editDialog = DialogPlus.newDialog(this).setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.edit_body_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER)
                .setCancelable(true).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                }).create();

        View view = editDialog.getHolderView();
        TextView titleText = view.findViewById(R.id.dialog_title);
        editText = view.findViewById(R.id.bound_email_edit);
        // The hint shows the unit, for example "0kg" for weight.
        editText.setHint("0" + units);
        Button btn = view.findViewById(R.id.goto_bound_email);
        ImageView closeBtn = view.findViewById(R.id.dilaog_close);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        btn.setText(getString(R.string.save));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = editText.getText().toString();
                // Only 1 to 9 digits are accepted, so the value fits an int (at most 999999999)
                // and parseInt cannot throw; empty, decimal or negative input is ignored without
                // saving.
                if (string.matches("\\d{1,9}")){
                    text.setText(string + units);
                    // For example "70" becomes 70, which case 0 stores as the weight.
                    int setting = Integer.parseInt(string);
                    switch (type){
                        // Weight and height both feed BMI, so those cases recompute it, store it
                        // on the User and refresh the BMI label.
                        case 0:
                            user.setWeight(setting);
                            user.setBMI(BMI());
                            editWeight.setText(user.getWeight() + "kg");
                            editBMI.setText("" + BMI());
                            break;
                        case 1:
                            user.setChestCircumference(setting);
                            editChest.setText(user.getChestCircumference() + "cm");
                            break;
                        case 2:
                            user.setWaistCircumference(setting);
                            editWaistline.setText(user.getWaistCircumference() + "cm");
                            break;
                        case 3:
                            user.setButtocks(Integer.parseInt(string));
                            editHipline.setText(user.getButtocks() + "cm");
                            break;
                        case 4:
                            user.setHeight(Integer.parseInt(string));
                            user.setBMI(BMI());
                            editHeight.setText(user.getHeight() + "cm");
                            editBMI.setText("" + BMI());
                            break;
                        case 5:
                            user.setBMI(setting);
                            editBMI.setText("" + user.getBMI());
                            break;
                        default:
                            break;
                    }
                    // Runs only for accepted input, so ignored entries never reach the server.
                    updataUserInfo();
                }
                // The dialog closes whether or not the input was accepted.
                editDialog.dismiss();
            }
        });

        titleText.setText(title);
        editDialog.show();
    }

    /**
     * Returns weight divided by the square of the height in metres, rounded to one decimal, or 0
     * when height or weight is 0 to avoid dividing by zero. For example weight 70 and height 175
     * gives h = 1.75, 70 / 3.0625 = 22.857, which formats to "22.9" and returns 22.9f.
     */
    private float BMI(){
        float f;
        float h = (user.getHeight()/100f);
        float w = user.getWeight();
        if (h ==0 || w == 0){
            f = 0.0f;
        }else{
            // Multiplying by 100 and then dividing by 100 on the next line cancels out, so bmi
            // equals weight / h².
            float b = (user.getWeight()/ (h * h))*100f;
            float bmi = b/100f;
            // US symbols force a dot as the decimal separator so Float.valueOf can parse the
            // result in any locale; the pattern drops the leading zero, giving ".5" for 0.5, which
            // still parses.
            DecimalFormat df = new java.text.DecimalFormat(".0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
            String p = df.format(bmi);
            f =  Float.valueOf(p);
        }

        return f;
    }

    /**
     * 更新User信息到服务器
     */
    RegisterService registerService;
    /**
     * Serialises the whole User with Gson and sends it through RegisterService.updata on a
     * background call.
     */
    public void updataUserInfo() {
        HttpMethod.getInstance(EditBodyInfoActivity.this).haveToken();
        registerService = HttpMethod.getInstance(EditBodyInfoActivity.this).getRetrofit().create(RegisterService.class);
        Gson gson = new Gson();
        String s = gson.toJson(user);
        // The server expects the User object nested under a "user" key, for example {"user":
        // {...}}.
        String r = "{" + "    \"user\":" + s + "}";
        Logger.v(r);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), r);
        Call<ResponseBody> call = registerService.updata(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Caches the edited User under "userInfo" on any reply, successful or not, so the
                // next onCreate shows the new values.
                Hawk.put("userInfo", user);
                }

            // A network failure changes nothing further: the labels and in-memory User keep the
            // edit but the cached copy does not.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
        });
    }

}
