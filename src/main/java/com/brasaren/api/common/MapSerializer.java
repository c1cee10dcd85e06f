package com.brasaren.api.common;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class MapSerializer {
    /**
     * The map as JSON text, keys in sorted order, so equal maps give equal text.
     */
    public static String serialize(Map<String, Object> map) {
        return new JSONObject(new TreeMap<>(map)).toString();
    }
}
