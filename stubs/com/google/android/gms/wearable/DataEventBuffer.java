// Stand-in for Google Play services' DataEventBuffer: the events handed to a DataListener.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public class DataEventBuffer extends ArrayList<DataEvent> {
    public Status getStatus() {
        return Status.SUCCESS;
    }

    public void close() {
        clear();
    }
}
