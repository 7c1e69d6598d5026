// Stand-in for the JSON helper under the obfuscated name a_2; it hands on to fastjson.
package com.alibaba.fastjson;

public class a_2 {
    public static <T> T c(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static Object g(Object object) {
        return JSON.toJSON(object);
    }
}
