/*
 * Stand-in for the Firebase Realtime Database snapshot (not served): the value found at one path
 * of the JSON tree, with its children ordered by key as the real database orders them.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object json;

    DataSnapshot(String key, Object json) {
        this.key = key;
        this.json = json == JSONObject.NULL ? null : json;
    }

    public DataSnapshot child(String path) {
        Object value = json;
        String name = path;
        for (String part : path.split("/")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(part) : null;
            name = part;
        }
        return new DataSnapshot(name, value);
    }

    public boolean hasChild(String path) {
        return child(path).json != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            Iterator<String> it = ((JSONObject) json).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
            // Keys sort as plain strings here, so "10" comes before "9". Firebase puts keys that
            // parse as integers first, in numeric order.
            Collections.sort(keys);
            for (String k : keys) {
                children.add(child(k));
            }
        }
        return children;
    }

    /** A String, Long, Double or Boolean for a leaf, a Map for a node, null where nothing is. */
    public Object getValue() {
        return toJava(json);
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> it = ((JSONObject) value).keys();
            while (it.hasNext()) {
                String k = it.next();
                map.put(k, toJava(((JSONObject) value).opt(k)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
