package com.pushwoosh.tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local stand-in: an immutable set of tags, name to value (Integer, String or List of String).
 * List values are stored as unmodifiable copies.
 */
public class TagsBundle {
    private final Map<String, Object> values;

    /** Copies the given tags; a null map gives an empty bundle. */
    public TagsBundle(Map<String, ?> values) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                copy.put(entry.getKey(), copyValue(entry.getValue()));
            }
        }
        this.values = Collections.unmodifiableMap(copy);
    }

    private static Object copyValue(Object value) {
        if (value instanceof List) {
            List<String> list = new ArrayList<String>();
            for (Object item : (List<?>) value) {
                list.add(item == null ? null : item.toString());
            }
            return Collections.unmodifiableList(list);
        }
        return value;
    }

    /** The values of a list tag (a new list), or null when the tag is absent or not a list. */
    public List<String> getList(String key) {
        Object value = values.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (Object item : (List<?>) value) {
            result.add((String) item);
        }
        return result;
    }

    /** All tags of this bundle, read-only. */
    public Map<String, Object> getMap() {
        return values;
    }
}
