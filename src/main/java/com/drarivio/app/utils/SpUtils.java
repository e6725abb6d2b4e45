/*
 * Reads and writes strings in one private SharedPreferences file named default_sp, and on top of
 * that stores whole objects as Gson JSON keyed by their type. Each write uses commit, so it is
 * finished when the method returns.
 */
package com.drarivio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SpUtils {
    private static final String DEFAULT_SP_NAME = "default_sp";

    /**
     * 从SharedPreferences中获取已保存的类对象
     */
    public static <T> T getObject(Context context, Class<T> type) {
        // Missing or empty JSON and any Gson parse failure all yield null, so callers cannot tell
        // absence from unreadable data.
        String value = getString(context, getKey(type), null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
        }
        return null;
    }
    public static <T> T getObject(Context context, Type type) {
        String value = getString(context, getKey(type), null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 将类对象保存到SharedPreferences中
     */
    public static void putObject(Context context, Object object) {
        // Keys by the runtime class, so object must not be null, and a subclass instance is stored
        // under the subclass name and is not found by getObject given the parent class.
        Class cls = object.getClass();
        putString(context, getKey(cls), new Gson().toJson(object));

    }
    public static void putObject(Context context, Object object,Type type) {
        // The key comes from type, not from object, so this pairs with getObject(Context, Type)
        // called with the same Type.
        putString(context, getKey(type), new Gson().toJson(object));

    }

    /**
     * 将保存在SharedPreferences中的类对象移除
     */
    public static void removeObject(Context context, Class<?> type) {
        remove(context, getKey(type));
    }
    public static void removeObject(Context context, Type type) {
        remove(context, getKey(type));
    }
    public static String getKey(Class<?> type) {
        return type.getName();
    }
    /**
     * Differs from getKey(Class): for a class Foo in package a, getName gives a.Foo but toString
     * gives class a.Foo, so a value written through one overload is not found through the other.
     */
    public static String getKey(Type type) {
        return type.toString();
    }
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit writes synchronously; its boolean result is ignored here.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }
}
