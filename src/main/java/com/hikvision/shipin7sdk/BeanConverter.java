/*
 * Converts between plain objects and string maps or JSON by reflecting over the class's own get-
 * and set-prefixed methods. toMap(Object) calls each declared zero-argument getter and stores its
 * result as a String under a property key, and toJSON wraps that map. toJavaBean goes the other
 * way and passes map values into the matching setters. Inherited methods are not visited because
 * only getDeclaredMethods is used, and a method whose call throws is passed over silently.
 */
package com.hikvision.shipin7sdk;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BeanConverter {
    public static JSONObject toJSON(Object o) {
        return new JSONObject(toMap(o));
    }

    public static Object toJavaBean(Object o, Map map) {
        // Each setter gets map.get(key), which is null for an absent key; a value whose type does
        // not fit the parameter makes invoke throw, and that setter is skipped.
        for (Method method : o.getClass().getDeclaredMethods()) {
            try {
                if (method.getName().startsWith("set")) {
                    String field = method.getName();
                    String field2 = StringUtils.substring(field, field.indexOf("set") + 3);
                    // property name: setter name without "set", first letter lowered
                    String key = field2.toLowerCase().charAt(0) + StringUtils.substring(field2, 1);
                    method.invoke(o, new Object[]{map.get(key)});
                }
            } catch (Exception e) {
                // setters that cannot be called are skipped
            }
        }
        return o;
    }

    public static void toJavaBean(Object o, String jsonObj) {
        toJavaBean(o, toMap(new JSONObject(jsonObj)));
    }

    public static Map toMap(Object o) {
        Map map = new HashMap();
        for (Method method : o.getClass().getDeclaredMethods()) {
            try {
                if (method.getName().startsWith("get")) {
                    String field = method.getName();
                    String field2 = StringUtils.substring(field, field.indexOf("get") + 3);
                    // property name: getter name without "get", first letter lowered
                    String key = field2.toLowerCase().charAt(0) + StringUtils.substring(field2, 1);
                    Object value = method.invoke(o, (Object[]) null);
                    // Null results are stored as the empty string, so this map holds no null
                    // values.
                    if (value == null) {
                        map.put(key, "");
                    } else {
                        map.put(key, value.toString());
                    }
                }
            } catch (Exception e) {
                // getters that cannot be called are skipped
            }
        }
        return map;
    }

    public static Map toMap(JSONObject jsonObj) {
        Map map = new HashMap();
        // Each value is read with getString, so the resulting map holds Strings.
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObj.getString(key));
        }
        return map;
    }
}
