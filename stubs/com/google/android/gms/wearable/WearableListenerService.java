// Stand-in for Google Play services' WearableListenerService: once created, the service is a node
// of the in-process data layer and receives its messages and data events.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service
        implements DataApi.DataListener, MessageApi.MessageListener {

    @Override
    public void onCreate() {
        super.onCreate();
        Layer layer = Layer.of(this);
        layer.dataListeners.add(this);
        layer.nodes.add(new Node(this, this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDataChanged(DataEventBuffer events) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
