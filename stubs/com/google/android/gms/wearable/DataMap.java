// Stand-in for Google Play services' DataMap: the string values of a data item, by key.
package com.google.android.gms.wearable;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {
    public String getString(String key) {
        return get(key);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
