// Stand-in for Google Play services' FreezableUtils: copies a buffer's entries into a list that
// stays readable after the buffer is closed.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public class FreezableUtils {
    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        iterable.forEach(frozen::add);
        return frozen;
    }
}
