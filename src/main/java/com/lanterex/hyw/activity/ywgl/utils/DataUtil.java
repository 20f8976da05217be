/*
 * Converts between org.json trees and plain Java collections, compares such collections by
 * structure, and formats and parses dates. jsonObject2Map and jsonArray2List call each other to
 * turn a JSONObject into nested HashMap and ArrayList values. map2jsonObject and list2jsonArray
 * walk the other way. compareList and compareMap call each other for nested Map and List values
 * and treat a null argument as an empty collection. The date helpers build a new SimpleDateFormat
 * on each call and use the pattern yyyy-MM-dd when no pattern is given.
 */
package com.lanterex.hyw.activity.ywgl.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于数据转换 json转list转map
 */
public class DataUtil {

    /**
     * Each value is probed by type, one try at a time. getJSONArray throws JSONException when the
     * value is not an array, then getJSONObject throws when it is not an object, and only then is
     * the value stored as get returns it. Arrays become ArrayLists through jsonArray2List and
     * objects become HashMaps by recursion, so {"a":[1,{"b":2}],"c":"x"} yields a=[1,{b=2}] and
     * c="x".
     */
    public static HashMap jsonObject2Map(@NonNull JSONObject jo) throws JSONException {
        HashMap<String, Object> params_map = new HashMap<>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray ja;
            try {
                ja = jo.getJSONArray(key);
            } catch (JSONException e) {
                JSONObject tmpJo;
                try {
                    tmpJo = jo.getJSONObject(key);
                } catch (JSONException tmpJe) {
                    // Strings, numbers, booleans and JSONObject.NULL are stored here unchanged.
                    params_map.put(key, jo.get(key));
                    continue;
                }
                HashMap tmpMap = jsonObject2Map(tmpJo);
                params_map.put(key, tmpMap);
                continue;
            }
            ArrayList tmpList = jsonArray2List(ja);
            params_map.put(key, tmpList);
        }
        return params_map;
    }

    /**
     * Elements that are JSONObjects are converted with jsonObject2Map, and every other element is
     * added as get returns it. This method and jsonObject2Map call each other, so the recursion
     * goes as deep as the input is nested.
     */
    public static ArrayList jsonArray2List(@NonNull JSONArray ja) throws JSONException {
        ArrayList<Object> params_list = new ArrayList<>();
        JSONObject tmpJo;
        for (int i = 0; i < ja.length(); i++) {
            try {
                tmpJo = ja.getJSONObject(i);
            } catch (JSONException e) {
                params_list.add(ja.get(i));
                continue;
            }
            HashMap tmpMap = jsonObject2Map(tmpJo);
            params_list.add(tmpMap);
        }
        return params_list;
    }

    /**
     * Keys are cast to String, so a map with non-String keys throws ClassCastException. List
     * values and nested Map values are converted recursively.
     */
    public static JSONObject map2jsonObject(@NonNull HashMap<?, ?> map) throws JSONException {
        JSONObject jo = new JSONObject();
        Iterator<?> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            if (map.get(key) instanceof List) {
                List list = (List) map.get(key);
                JSONArray ja = list2jsonArray(list);
                jo.put((String) key, ja);
            } else if (map.get(key) instanceof Map) {
                // Copying into a new HashMap lets any Map implementation reach the recursive call,
                // whose parameter is a HashMap; the nested map's keys must also be Strings.
                jo.put((String) key, map2jsonObject(new HashMap<>((Map<?, ?>) map.get(key))));
            } else {
                jo.put((String) key, map.get(key));
            }
        }
        return jo;
    }

    /**
     * Map elements are cast to HashMap, so a Map of another implementation throws
     * ClassCastException. All other elements go to JSONArray.put unchanged.
     */
    public static JSONArray list2jsonArray(@NonNull List list) throws JSONException {
        JSONArray ja = new JSONArray();
        for (Object o : list) {
            if (o instanceof Map) {
                JSONObject tmpJo = map2jsonObject((HashMap) o);
                ja.put(tmpJo);
            } else
                ja.put(o);
        }
        return ja;
    }

    /**
     * 判断两个List是否相等
     */
    public static boolean compareList(@Nullable List a, @Nullable List b) {
        // The lists are equal only if they have the same size and each pair at the same index
        // matches. Maps are compared through compareMap, Lists by recursion, and any other pair
        // with equals, where two nulls count as equal. A null list counts as empty, so
        // compareList(null, new ArrayList()) is true, and [1, "a"] against ["a", 1] is false
        // because order matters.
        boolean isEqual = false;
        if (a == null)
            a = new ArrayList();
        if (b == null)
            b = new ArrayList();
        int a_size = a.size();
        int b_size = b.size();
        if (a_size == b_size) {
            if (a_size == 0) {
                isEqual = true;
            } else {
                for (int i = 0; i < a_size; i++) {
                    if (a.get(i) instanceof Map && b.get(i) instanceof Map) {
                        isEqual = compareMap((Map) a.get(i), (Map) b.get(i));
                        if (!isEqual)
                            return false;
                    } else if (a.get(i) instanceof String && b.get(i) instanceof String) {
                        isEqual = String.valueOf(a.get(i)).equals(String.valueOf(b.get(i)));
                        if (!isEqual)
                            return false;
                    } else if (a.get(i) instanceof List && b.get(i) instanceof List) {
                        isEqual = compareList((List) a.get(i), (List) b.get(i));
                        if (!isEqual)
                            return false;
                    } else {
                        // A pair of mixed kinds, such as a Map against a String, falls through to
                        // equals here.
                        isEqual = a.get(i) == null ? b.get(i) == null : a.get(i).equals(b.get(i));
                        if (!isEqual)
                            return false;
                    }
                }
            }
        } else {
            isEqual = false;
        }
        // Reaching here with non-empty lists of equal size means every pair matched.
        return isEqual;
    }

    /**
     * 判断两个Map是否相等
     */
    public static boolean compareMap(@Nullable Map a, @Nullable Map b) {
        // Follows the same rules as compareList but matches values by key. With equal sizes,
        // finding every key of a in b proves the two key sets are identical, and each pair of
        // values is then compared by kind. For {x=1} and {y=1} the sizes match but containsKey
        // fails, so the result is false.
        boolean isEqual = false;
        if (a == null)
            a = new HashMap();
        if (b == null)
            b = new HashMap();
        int a_size = a.size();
        int b_size = b.size();
        if (a_size == b_size) {
            if (a_size == 0) {
                isEqual = true;
            } else {
                Iterator a_keys = a.keySet().iterator();
                Iterator b_keys = b.keySet().iterator();
                for (int i = 0; i < a_size; i++) {
                    Object a_key = a_keys.next();
                    if (!b.containsKey(a_key))
                        return false;
                    Object a_value = a.get(a_key);
                    Object b_value = b.get(a_key);
                    if (a_value instanceof Map && b_value instanceof Map) {
                        isEqual = compareMap((Map) a_value, (Map) b_value);
                        if (!isEqual)
                            return false;
                    } else if (a_value instanceof String && b_value instanceof String) {
                        isEqual = String.valueOf(a_value).equals(String.valueOf(b_value));
                        if (!isEqual)
                            return false;
                    } else if (a_value instanceof List && b_value instanceof List) {
                        isEqual = compareList((List) a_value, (List) b_value);
                        if (!isEqual)
                            return false;
                    } else {
                        isEqual = a_value == null ? b_value == null : a_value.equals(b_value);
                        if (!isEqual)
                            return false;
                    }
                }
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * A null or empty fmt selects yyyy-MM-dd. The default Locale affects locale-sensitive fields,
     * such as month names in a custom pattern. A new formatter on each call means no instance is
     * shared between threads.
     */
    public static String date2Str(@NonNull Date date, @Nullable String fmt) {
        SimpleDateFormat format;
        if (TextUtils.isEmpty(fmt)) {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        } else {
            format = new SimpleDateFormat(fmt, Locale.getDefault());
        }
        return format.format(date);
    }

    /**
     * Chooses the pattern the same way as date2Str. When the text does not parse, it prints the
     * stack trace and returns null, so callers must check for null. Parsing starts at the
     * beginning of str and need not use all of it.
     */
    public static Date str2Date(@NonNull String str, @Nullable String fmt) {
        SimpleDateFormat format;
        if (TextUtils.isEmpty(fmt)) {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        } else {
            format = new SimpleDateFormat(fmt, Locale.getDefault());
        }
        try {
            return format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
