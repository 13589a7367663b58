package cn.jalvador.library.util;

import com.google.gson.Gson;

/**
 * Maps JSON text to the model classes (public fields named as the JSON keys) and back.
 */
public class JsonParser
{
    /**
     * One Gson instance serves every call; Gson holds no state between calls.
     */
    private static final Gson gson = new Gson();
    
    /**
     * Returns null for empty text or JSON null; malformed text throws.
     */
    public static <T> T fromJson(String json, Class<T> clazz)
    {
        return gson.fromJson(json, clazz);
    }
    
    public static String toJson(Object object)
    {
        return gson.toJson(object);
    }
}
