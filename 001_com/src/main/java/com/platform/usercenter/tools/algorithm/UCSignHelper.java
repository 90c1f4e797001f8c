package com.platform.usercenter.tools.algorithm;

import com.platform.usercenter.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名串: 参数名排序后 "name=value&" 拼接, 末尾加签名 key
 */
public class UCSignHelper {
    private static final String SIGN_KEY = "usercenter";

    /** 除 @NoSign 字段外的全部参数 */
    public static String signWithAnnotation(Object param) {
        return sign(param, Collections.<String>emptyList(), true);
    }

    /** 除给出的字段外的全部参数 */
    public static String signStrOrderByString(Object param, List<String> excludeFields) {
        return sign(param, excludeFields == null ? Collections.<String>emptyList() : excludeFields, false);
    }

    /** 除名为 "sign" 的字段外的全部参数 */
    public static String signStrOrderByString(Object param, String ignored) {
        List<String> exclude = new ArrayList<>();
        exclude.add("sign");
        return sign(param, exclude, false);
    }

    private static String sign(Object param, List<String> exclude, boolean useAnnotation) {
        // TreeMap sorts names in case-sensitive String order, so uppercase names come before
        // lowercase ones.
        Map<String, String> values = new TreeMap<>();
        if (param != null) {
            // Fields of superclasses are included too. On a name clash the subclass field wins,
            // because it is read first.
            for (Class<?> c = param.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || field.isSynthetic() || exclude.contains(field.getName())
                            || values.containsKey(field.getName())
                            || (useAnnotation && field.isAnnotationPresent(NoSign.class))) {
                        continue;
                    }
                    try {
                        // Private fields are read as well; a field that still cannot be read is
                        // left out silently.
                        field.setAccessible(true);
                        Object value = field.get(param);
                        // Null fields are left out entirely, name included. Other values are taken
                        // with String.valueOf.
                        if (value != null) {
                            values.put(field.getName(), String.valueOf(value));
                        }
                    } catch (Exception ignore) {
                        // unreadable field: not signed
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // Always ends with "key=" + SIGN_KEY, even with no fields. Example: a=1, b=null gives
        // "a=1&key=" + SIGN_KEY.
        return sb.append("key=").append(SIGN_KEY).toString();
    }
}
