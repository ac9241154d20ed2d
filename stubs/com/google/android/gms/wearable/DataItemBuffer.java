// Stand-in for Google Play services' DataItemBuffer: the data items listed by DataApi.getDataItems.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Collection;

public class DataItemBuffer extends ArrayList<DataItem> {
    DataItemBuffer(Collection<DataItem> items) {
        super(items);
    }

    public int getCount() {
        return size();
    }

    public void release() {
        clear();
    }

    public void close() {
        release();
    }
}
