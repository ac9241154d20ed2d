// Stand-in for Google Play services' DataApi: data items stored by URI in the in-process layer,
// listed in the order they were put; each put or delete is announced to every data listener.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer events);
    }

    public interface DataItemResult {
        Status getStatus();
    }

    public interface DeleteDataItemsResult {
        Status getStatus();
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        Layer.of(client.getContext()).dataListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        Layer.of(client.getContext()).dataListeners.remove(listener);
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        Layer layer = Layer.of(client.getContext());
        synchronized (layer) {
            return new PendingResult<>(new DataItemBuffer(layer.items.values()));
        }
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, DataItem request) {
        Layer layer = Layer.of(client.getContext());
        DataItem item = new DataItem(request.getUri());
        item.dataMap.putAll(request.dataMap);
        synchronized (layer) {
            layer.items.remove(item.getUri());
            layer.items.put(item.getUri(), item);
        }
        // Listeners run on the caller's thread before putDataItem returns; Play services delivers
        // data events asynchronously.
        layer.dispatch(DataEvent.TYPE_CHANGED, item);
        return new PendingResult<>(() -> Status.SUCCESS);
    }

    public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) {
        Layer layer = Layer.of(client.getContext());
        DataItem item;
        synchronized (layer) {
            item = layer.items.remove(uri);
        }
        if (item != null) {
            // The same holds for deletes: listeners run before the call returns.
            layer.dispatch(DataEvent.TYPE_DELETED, item);
        }
        return new PendingResult<>(() -> Status.SUCCESS);
    }
}
