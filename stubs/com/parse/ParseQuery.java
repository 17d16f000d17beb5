// Stand-in for com.parse.ParseQuery (see Parse.java): reads rows of one class from the in-memory
// store, by id, or sorted by a key, highest first, and cut to a limit.
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParseQuery {

    private final String className;
    private String descendingKey;
    private int limit = 100;

    public ParseQuery(String className) {
        this.className = className;
    }

    public void addDescendingOrder(String key) {
        descendingKey = key;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void getInBackground(String objectId, final GetCallback callback) {
        final ParseObject row;
        synchronized (ParseObject.STORE) {
            ParseObject stored = ParseObject.rows(className).get(objectId);
            row = stored == null ? null : stored.copy();
        }
        Parse.callBack(new Runnable() {
            public void run() {
                callback.done(row, row == null ? new ParseException("no results found for query") : null);
            }
        });
    }

    /**
     * Reads the rows from memory and never reports an error, whereas the real query goes over the
     * network and can fail with a ParseException.
     */
    public void findInBackground(final FindCallback callback) {
        final List<ParseObject> found = new ArrayList<ParseObject>();
        synchronized (ParseObject.STORE) {
            for (ParseObject stored : ParseObject.rows(className).values()) {
                found.add(stored.copy());
            }
        }
        if (descendingKey != null) {
            Collections.sort(found, new Comparator<ParseObject>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(ParseObject left, ParseObject right) {
                    Comparable a = (Comparable) left.get(descendingKey);
                    Comparable b = (Comparable) right.get(descendingKey);
                    if (a == null || b == null) {
                        return a == b ? 0 : (a == null ? 1 : -1);
                    }
                    return b.compareTo(a);
                }
            });
        }
        final List<ParseObject> result = new ArrayList<ParseObject>(found.subList(0, Math.min(limit, found.size())));
        Parse.callBack(new Runnable() {
            public void run() {
                callback.done(result, null);
            }
        });
    }
}
