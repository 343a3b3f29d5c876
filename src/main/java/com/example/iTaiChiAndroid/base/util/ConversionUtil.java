/*
 * Turns server codes into localized labels and image choices for training level, weekday, training
 * feeling, target and posture, builds the weekday reminder JSON array, and flattens music models
 * into string-keyed maps. Each code mapper compares against exact values and returns "" for an
 * unmatched code. Because switching on a null String throws NullPointerException, the String-keyed
 * mappers need a non-null id.
 */
package com.example.iTaiChiAndroid.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.MusicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversionUtil {

    /**
     * 格式化训练等级类型
     */
    public static String formatCourseTypeId(Context context, String id) {
        // Only "1" to "4" match; for example "2" gives train_level_two, while "02" or "5" give "".
        String courseType = "";
        switch (id) {
            case "1":
                courseType = context.getString(R.string.train_level_one);
                break;
            case "2":
                courseType = context.getString(R.string.train_level_two);
                break;
            case "3":
                courseType = context.getString(R.string.train_level_three);
                break;
            case "4":
                courseType = context.getString(R.string.train_level_four);
                break;
        }
        return courseType;
    }

    /**
     * 格式化周几的类型
     */
    public static String formatDayTypeId(Context context, String id) {
        String typeName = "";
        // Matching is on case-sensitive three-letter English abbreviations, so "sun" or "Sunday"
        // return "".
        switch (id) {
            case "Sun":
                typeName = context.getString(R.string.sunday);
                break;
            case "Mon":
                typeName = context.getString(R.string.monday);
                break;
            case "Tue":
                typeName = context.getString(R.string.tuesday);
                break;
            case "Wed":
                typeName = context.getString(R.string.wednesday);
                break;
            case "Thu":
                typeName = context.getString(R.string.thursday);
                break;
            case "Fri":
                typeName = context.getString(R.string.friday);
                break;
            case "Sat":
                typeName = context.getString(R.string.saturday);
                break;

        }
        return typeName;
    }

    /**
     * 格式化周几的类型
     */
    public static String formatDayTypeId(Context context, String id, ImageView ...args) {
        String typeName = "";
        switch (id) {
            case "Sun":
                args[0].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);
                typeName = context.getString(R.string.sunday);
                break;
            case "Mon":
                typeName = context.getString(R.string.monday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);

                break;
            case "Tue":
                typeName = context.getString(R.string.tuesday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "Wed":
                typeName = context.getString(R.string.wednesday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "Thu":
                typeName = context.getString(R.string.thursday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "Fri":
                typeName = context.getString(R.string.friday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_pressed);
                args[6].setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "Sat":
                typeName = context.getString(R.string.saturday);
                args[0].setImageResource(R.drawable.signup_icon_choose_normal);
                args[1].setImageResource(R.drawable.signup_icon_choose_normal);
                args[2].setImageResource(R.drawable.signup_icon_choose_normal);
                args[3].setImageResource(R.drawable.signup_icon_choose_normal);
                args[4].setImageResource(R.drawable.signup_icon_choose_normal);
                args[5].setImageResource(R.drawable.signup_icon_choose_normal);
                args[6].setImageResource(R.drawable.signup_icon_choose_pressed);
                break;
        }
        return typeName;
    }
    /**
     * Builds seven objects in Sunday-to-Saturday order, each pairing the abbreviation with args at
     * the same index. For example, ("1","0","0","0","0","0","0") starts with
     * {"trainingReminderDate":"Sun","trainingReminderDateSelect":"1"}. Fewer than seven args
     * throws ArrayIndexOutOfBoundsException, which the catch below does not handle.
     */
    public static JSONArray formatDayTypeIdToJSONArray(String ...args) {
        JSONArray resultArray = new JSONArray();
        JSONObject sunObject = new JSONObject();
        JSONObject monObject = new JSONObject();
        JSONObject tueObject = new JSONObject();
        JSONObject wedObject = new JSONObject();
        JSONObject thuObject = new JSONObject();
        JSONObject friObject = new JSONObject();
        JSONObject satObject = new JSONObject();
        try {
            sunObject.put("trainingReminderDate", "Sun");
            // org.json's put removes the key when the value is null, so a null selection leaves
            // that day's object without trainingReminderDateSelect.
            sunObject.put("trainingReminderDateSelect", args[0]);
            resultArray.put(sunObject);
            monObject.put("trainingReminderDate", "Mon");
            monObject.put("trainingReminderDateSelect", args[1]);
            resultArray.put(monObject);
            tueObject.put("trainingReminderDate", "Tue");
            tueObject.put("trainingReminderDateSelect", args[2]);
            resultArray.put(tueObject);
            wedObject.put("trainingReminderDate", "Wed");
            wedObject.put("trainingReminderDateSelect", args[3]);
            resultArray.put(wedObject);
            thuObject.put("trainingReminderDate", "Thu");
            thuObject.put("trainingReminderDateSelect", args[4]);
            resultArray.put(thuObject);
            friObject.put("trainingReminderDate", "Fri");
            friObject.put("trainingReminderDateSelect", args[5]);
            resultArray.put(friObject);
            satObject.put("trainingReminderDate", "Sat");
            satObject.put("trainingReminderDateSelect", args[6]);
            resultArray.put(satObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultArray;
    }

    /**
     * 修炼感受
     */
    public static String formatTrainFeelToImageView(Context context, String id, ImageView imageView) {
        String courseType = "";
        switch (id) {
            case "1":
                imageView.setImageResource(R.drawable.finish_great_normal_b);
                break;
            case "2":
                imageView.setImageResource(R.drawable.finish_good_normal_b);
                break;
            case "3":
                imageView.setImageResource(R.drawable.finish_ok_normal_b);
                break;
            case "4":
                imageView.setImageResource(R.drawable.finish_general_normal_b);
                break;
            case "5":
                imageView.setImageResource(R.drawable.finish_bad_normal_b);
                break;
        }
        return courseType;
    }
    /**
     * 格式化修炼感受
     */
    public static String formatTrainFeel(Context context, String id) {
        // Same code range as the icon mapper above, "1" to "5", but returns the label text
        // instead.
        String courseType = "";
        switch (id) {
            case "1":
                courseType = context.getString(R.string.train_feel_one);
                break;
            case "2":
                courseType = context.getString(R.string.train_feel_two);
                break;
            case "3":
                courseType = context.getString(R.string.train_feel_three);
                break;
            case "4":
                courseType = context.getString(R.string.train_feel_four);
                break;
            case "5":
                courseType = context.getString(R.string.train_feel_five);
                break;
        }
        return courseType;
    }

    /**
     * 格式化修炼目标
     */
    public static String formatTrainTarget(Context context, int id) {
        // Switches on an int, so there is no null case; values outside 1 to 3 give "".
        String courseType = "";
        switch (id) {
            case 1:
                courseType = context.getString(R.string.train_target_one);
                break;
            case 2:
                courseType = context.getString(R.string.train_target_two);
                break;
            case 3:
                courseType = context.getString(R.string.train_target_three);
                break;
        }
        return courseType;
    }


    /**
     * 太极的姿势
     */
    public static String formatPosition(Context context, String id) {
        String positionType = "";
        // Posture codes "1" to "3"; any other code gives "".
        switch (id) {
            case "1":
                positionType = context.getString(R.string.position_one);
                break;
            case "2":
                positionType = context.getString(R.string.position_two);
                break;
            case "3":
                positionType = context.getString(R.string.position_three);
                break;
        }
        return positionType;
    }




    /**
     * 格式化太极姿势列表，去掉外层括号和每项的引号后用逗号连接
     */
    public static String formatPositionType(Context context, String type) {
        // Expects a bracketed list of quoted codes with no spaces after commas. For example,
        // ["1","3"] loses its brackets, splits into "1" and "3" with their quotes, has the quotes
        // stripped and returns the position_one and position_three labels joined by ",". Empty
        // input or "[]" returns "". An unknown code, or a space before an item, leaves an empty
        // segment between the commas.
        StringBuffer positionType = new StringBuffer();
        if (!StringUtil.isEmpty(type) && !"[]".equals(type)) {
            type = type.substring(1,type.length()-1);
            String[] array = type.split(",");
            int length = array.length;
            if (length == 1) {
                positionType.append(formatPosition(context, array[0].substring(1,array[0].length()-1)));
            } else {
                for (int i = 0; i < length; i++) {
                    // A comma is added only between items, never after the last one.
                    if (i == length - 1) {
                        positionType.append(formatPosition(context, array[i].substring(1,array[i].length()-1)));
                    } else {
                        positionType.append(formatPosition(context, array[i].substring(1,array[i].length()-1)) + ",");
                    }
                }
            }

        }
        return positionType.toString();
    }

    /**
     * 音乐列表
     */
    public static List<Map<String, Object>> getMusicList(List<MusicModel> data) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        int length = data.size();
        for (int i = 0; i < length; i++) {
            MusicModel musicModel = data.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("musicId",musicModel.getMusicId());
            map.put("musicTitle",musicModel.getMusicTitle());
            map.put("musicImageURL",musicModel.getMusicImageURL());
            map.put("musicSize",musicModel.getMusicSize());
            map.put("musicDuration",musicModel.getMusicDuration());
            map.put("musicAuthor",musicModel.getMusicAuthor());
            map.put("musicDownloaderURL",musicModel.getMusicDownloaderURL());
            map.put("musicIsPopular",musicModel.getMusicIsPopular());
            map.put("musicLikePeople",musicModel.getMusicLikePeople());
            mapList.add(map);
        }
        return mapList;
    }
}
