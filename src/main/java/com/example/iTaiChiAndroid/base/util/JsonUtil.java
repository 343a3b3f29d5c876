package com.example.iTaiChiAndroid.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Keys of the server envelope {result, error_no, info, error_msg, data} and JSON helpers. */
public class JsonUtil {

    public static final String SUCCESS_CODE = "result";
    public static final String RESULT = "data";
    public static final String ERROR_NO = "error_no";
    public static final String INFO = "info";
    public static final String ERROR_MSG = "error_msg";
    public static final String RESULT_LIST = "list";

    /** Each object of the array as a map of its values (nested arrays stay JSONArray); null gives an empty list. */
    public static List<Map<String, Object>> getMapList(JSONArray array) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
            list.add(map);
        }
        return list;
    }

    public static JSONObject getJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
