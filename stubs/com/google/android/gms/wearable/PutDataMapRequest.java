// Stand-in for Google Play services' PutDataMapRequest: builds the DataMap of a data item for a path.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final DataItem request;

    private PutDataMapRequest(String path) {
        request = new DataItem(new Uri.Builder().scheme("wear").path(path).build());
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return request.dataMap;
    }

    public DataItem asPutDataRequest() {
        return request;
    }
}
