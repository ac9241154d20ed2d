// Stand-in for the phone-watch link behind Google Play services' Wearable API: one in-process
// data layer per application, with its data items, data listeners and nodes (oldest first).
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Layer {
    private static final Map<Context, Layer> LAYERS = new WeakHashMap<>();

    final Map<Uri, DataItem> items = new LinkedHashMap<>();
    final List<DataApi.DataListener> dataListeners = new CopyOnWriteArrayList<>();
    final List<Node> nodes = new CopyOnWriteArrayList<>();

    static synchronized Layer of(Context context) {
        return LAYERS.computeIfAbsent(context.getApplicationContext(), c -> new Layer());
    }

    void dispatch(int type, DataItem item) {
        for (DataApi.DataListener listener : dataListeners) {
            DataEventBuffer events = new DataEventBuffer();
            events.add(new DataEvent(type, item));
            listener.onDataChanged(events);
        }
    }
}
