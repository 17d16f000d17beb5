// Stand-in for com.parse.ParseObject (see Parse.java): one row of a class. Saving stores a copy of
// its fields in the process-wide store, giving the row a new objectId the first time.
package com.parse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ParseObject {

    static final Map<String, Map<String, ParseObject>> STORE = new HashMap<String, Map<String, ParseObject>>();

    private final String className;
    private final Map<String, Object> fields = new HashMap<String, Object>();
    private String objectId;

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = fields.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    Object get(String key) {
        return fields.get(key);
    }

    public String getObjectId() {
        return objectId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * Stores the row at once on the calling thread and always reports success. The real client
     * saves over the network in the background and can report a ParseException.
     */
    public void saveInBackground(final SaveCallback callback) {
        synchronized (STORE) {
            if (objectId == null) {
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            }
            rows(className).put(objectId, copy());
        }
        if (callback != null) {
            Parse.callBack(new Runnable() {
                public void run() {
                    callback.done(null);
                }
            });
        }
    }

    ParseObject copy() {
        ParseObject copy = new ParseObject(className);
        copy.objectId = objectId;
        copy.fields.putAll(fields);
        return copy;
    }

    static Map<String, ParseObject> rows(String className) {
        Map<String, ParseObject> rows = STORE.get(className);
        if (rows == null) {
            rows = new LinkedHashMap<String, ParseObject>();
            STORE.put(className, rows);
        }
        return rows;
    }
}
