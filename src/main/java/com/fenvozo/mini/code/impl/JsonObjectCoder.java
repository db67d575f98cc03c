/*
 * Turns the text of one JSON object into a new map of its top-level keys to the values org.json
 * gives; nested objects and arrays are not converted.
 */
package com.fenvozo.mini.code.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonObjectCoder {
    public Map<String, Object> decode(String json, Type type) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // Malformed text, or text that is not an object, ends here with the text itself as the
            // message.
            throw new IllegalArgumentException(json, e);
        }
        return map;
    }
}
