/*
 * Phone-side bridge to the Wearable data layer. The constructor builds and connects a client and
 * registers this object for incoming messages; each message's path is handed on to a
 * MessageReceived listener. putDataItems writes each article as Gson JSON into its own data item,
 * and getAndDeleteAllDataItems clears every item so that rows left from a longer earlier list do
 * not survive. The data calls block on await.
 */
package com.rennetec.de.wearabletest;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.sharedlib.Constants;

import java.util.List;

/**
 * The phone side's client of the Wearable data layer. Its calls wait for their results, so it runs
 * off the main thread.
 */
public class GoogleApiClienthelper implements MessageApi.MessageListener {

    public interface MessageReceived {
        void OnMessageReceived(String url);
    }

    private GoogleApiClient googleApiClient;

    private MessageReceived messageListener;

    public GoogleApiClienthelper(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
        googleApiClient.connect();
        Wearable.MessageApi.addListener(googleApiClient, this);
    }

    public void setMessageListener(MessageReceived listener) {
        messageListener = listener;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // setMessageListener must run before any message arrives; with no listener set, this line
        // throws.
        messageListener.OnMessageReceived(messageEvent.getPath());
    }

    public void getAndDeleteAllDataItems() {
        DataItemBuffer dataItems = Wearable.DataApi.getDataItems(googleApiClient).await();
        for (DataItem dataItem : dataItems) {
            Wearable.DataApi.deleteDataItems(googleApiClient, dataItem.getUri()).await();
        }
        // The buffer is released only after every delete has finished.
        dataItems.release();
    }

    public void putDataItems(List<Article> articles, String path) {
        for (int i = 0; i < articles.size(); i++) {
            // Each article gets its own path. For example, path "/article" with three articles
            // gives "/article/0" to "/article/2". A later list of two overwrites only 0 and 1, so
            // call getAndDeleteAllDataItems first.
            PutDataMapRequest request = PutDataMapRequest.create(path + "/" + i);
            request.getDataMap().putString(Constants.JSON, new Gson().toJson(articles.get(i)));
            Wearable.DataApi.putDataItem(googleApiClient, request.asPutDataRequest()).await();
        }
    }
}
