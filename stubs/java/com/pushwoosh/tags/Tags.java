package com.pushwoosh.tags;

import java.util.Collections;
import java.util.List;

/** Local stand-in: makes a bundle holding one tag. */
public class Tags {
    private Tags() {
    }

    public static TagsBundle intTag(String key, int value) {
        return new TagsBundle(Collections.singletonMap(key, (Object) Integer.valueOf(value)));
    }

    public static TagsBundle stringTag(String key, String value) {
        return new TagsBundle(Collections.singletonMap(key, (Object) value));
    }

    /** The list is copied, so later changes to it do not reach the bundle. */
    public static TagsBundle listTag(String key, List<String> value) {
        return new TagsBundle(Collections.singletonMap(key, (Object) value));
    }
}
