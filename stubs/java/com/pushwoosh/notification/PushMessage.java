package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/** Local stand-in: a received push, made from its data bundle. */
public class PushMessage {
    private final Bundle data;

    /** Copies the push data; null gives an empty payload. */
    public PushMessage(Bundle data) {
        this.data = data == null ? new Bundle() : new Bundle(data);
    }

    /** The payload as a JSON object string; nested bundles become nested objects. */
    String toJsonString() {
        try {
            return toJson(data).toString();
        } catch (JSONException e) {
            return new JSONObject().toString();
        }
    }

    @SuppressWarnings("deprecation")
    private static JSONObject toJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, toJsonValue(bundle.get(key)));
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Bundle) {
            return toJson((Bundle) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? value.toString() : wrapped;
    }
}
