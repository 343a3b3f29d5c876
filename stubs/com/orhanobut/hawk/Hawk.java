// Small working replacement of Hawk 1.x: values kept in SharedPreferences as Gson JSON, with their class.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;

public final class Hawk {

    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    private Hawk() {
    }

    public static void init(Context context) {
        // Values are stored as plain JSON in this stub, while Hawk 1.x encrypts them before
        // saving.
        prefs = context.getApplicationContext().getSharedPreferences("Hawk", Context.MODE_PRIVATE);
    }

    // Stored as "<class>|<element class>|<json>"; the element class is only set for non-empty collections.
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        String elementClass = "";
        if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            Object first = ((Collection<?>) value).iterator().next();
            elementClass = first == null ? "" : first.getClass().getName();
        }
        String stored = value.getClass().getName() + "|" + elementClass + "|" + gson.toJson(value);
        return prefs.edit().putString(key, stored).commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        String[] parts = stored.split("\\|", 3);
        try {
            Class<?> type = Class.forName(parts[0]);
            if (Collection.class.isAssignableFrom(type)) {
                Class<?> element = parts[1].isEmpty() ? Object.class : Class.forName(parts[1]);
                Collection<Object> result;
                try {
                    result = (Collection<Object>) type.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    result = new ArrayList<>();
                }
                for (JsonElement item : new JsonParser().parse(parts[2]).getAsJsonArray()) {
                    result.add(gson.fromJson(item, element));
                }
                return (T) result;
            }
            return (T) gson.fromJson(parts[2], type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Hawk cannot read " + key, e);
        }
    }

    public static boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }
}
