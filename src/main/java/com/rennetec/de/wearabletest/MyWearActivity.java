/*
 * Shows news articles on a watch as a grid of pages and refreshes them from data items synced over
 * the Wearable data layer. onCreate seeds one Article and waits for the WatchViewStub to inflate
 * before it wires up the pager. onResume builds and connects a fresh client each time. Once
 * connected, onConnected registers the data listener and calls getDataItems, whose callback parses
 * each item's JSON into an Article, replaces the contents of the shared articles list and installs
 * a new adapter. onPause removes the listener and disconnects, so the cycle repeats on each
 * resume.
 */
package com.rennetec.de.wearabletest;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.sharedlib.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyWearActivity extends Activity implements  DataApi.DataListener, GoogleApiClient.ConnectionCallbacks {
    private static String TAG = "MyWearActivity";

    private TextView mTextView;
    private WatchViewStub stub;
    private LinearLayout backgroundLayout;
    private GridViewPager pager;
    private MyGridViewPagerAdapter adapter;

    /**
     * Shared by the pager adapter and the data callback; it starts with one entry so the grid has
     * a row to show before any data arrives.
     */
    private ArrayList<Article> articles = new ArrayList<Article>();

    private FragmentManager _fragmentManager;

    private GoogleApiClient _googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("START", "WEAR ");
        setContentView(R.layout.activity_my);
        _fragmentManager = getFragmentManager();

        // If this Article's title is null, getFragment renders its row as loading cards until
        // getDataItems replaces the list contents.
        articles.add(new Article());
        stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The views exist only after the stub has chosen and inflated its round or square layout,
        // so the pager and adapter are set up in this callback rather than directly after
        // setContentView.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mTextView = (TextView) stub.findViewById(R.id.text);
                backgroundLayout = (LinearLayout) stub.findViewById(R.id.background_layout);
                pager = (GridViewPager) stub.findViewById(R.id.pager);
                // The adapter holds a reference to this same articles list, not a copy, so later
                // clear and add calls in getDataItems change what it reads.
                adapter = new MyGridViewPagerAdapter(_fragmentManager,articles);
                pager.setAdapter(adapter);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a new client, which pairs with the disconnect in onPause.
        _googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();
        _googleApiClient.connect();
    }

    @Override
    protected void onPause() {
        // The listener was added to this client in onConnected, and it is removed before
        // disconnect ends that connection.
        Wearable.DataApi.removeListener(_googleApiClient, this);
        _googleApiClient.disconnect();
        super.onPause();
    }

    /**
     * Maps the grid onto the list with one row per article and three columns per row. Column 0 is
     * a summary card, column 1 is the full ArticleDetail, and column 2 is an OpenFragment that can
     * send the link to a connected node.
     */
    private class MyGridViewPagerAdapter extends FragmentGridPagerAdapter{

        private List<Article> _articles;

        public MyGridViewPagerAdapter(FragmentManager fm, List<Article> articles) {
            super(fm);
            _articles = articles;
        }

        @Override
        public Fragment getFragment(int row, int column) {
                Fragment frag=null;
                // Row indexes come from getRowCount, so they stay within the list; a null element
                // is handled by the else branch below.
                Article article = _articles.get(row);
                if(article!=null&&article.title!=null) {
                    if (column == 0) {
                        frag = ArticleFragment.newInstance(article.title, article.description, article.image);
                        Log.d(TAG,"getFragment" + row + ":" + article.title);
                    }else if(column == 1){
                        ArticleDetail detail = new ArticleDetail();
                        detail.setArticle(article);
                        frag = detail;
                    }else{
                        frag = OpenFragment.newInstance(article.link,article.image);
                    }
                }else{
                    // Null articles, or ones without a title, get this loading card in every
                    // column, because getColumnCount reports 3 for each row.
                    String line1 = "Loading News";
                    String line2 = "Make sure phone is connected and news service is running.";
                    frag = CardFragment.create(line1,line2);
                }
                return frag;
        }

        @Override
        public int getRowCount() {
            return _articles.size();
        }

        @Override
        public int getColumnCount(int i) {
            // Fixed at three even for placeholder rows, so a loading row shows three identical
            // cards.
            return 3;
        }

    }

    private void getDataItems(){
        Uri articleuri = new Uri.Builder().scheme("wear").path(Constants.ARTICLE_URI).build();

        // Fetches all data items the client can see; each one is expected to hold an Article as a
        // JSON string under Constants.JSON.
        PendingResult<DataItemBuffer> result = Wearable.DataApi.getDataItems(_googleApiClient);
        result.setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                Log.d(TAG,"Number of dataItems " + dataItems.getCount());
                // The list is cleared only when something arrived, so with zero items the
                // placeholder row and its loading cards remain. With two items, the list becomes
                // two articles and the grid becomes 2 rows by 3 columns.
                if(dataItems.getCount()>0){
                    articles.clear();
                }
                for(int i = 0; i<dataItems.getCount(); i++){
                    Log.d("ITEM !", dataItems.get(i).getUri().toString());
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItems.get(i));
                    DataMap dataMap = dataMapItem.getDataMap();
                    String json = dataMap.getString(Constants.JSON);
                    // Gson builds an independent Article from the JSON string, so the objects stay
                    // usable after the buffer is released below.
                    Article article = new Gson().fromJson(json,Article.class);
                    articles.add(article);
                }
                // Setting a new adapter makes the pager rebuild its pages from the updated list.
                // This needs onLayoutInflated to have run already, since pager is assigned there.
                adapter = new MyGridViewPagerAdapter(_fragmentManager, articles);
                adapter.notifyDataSetChanged();
                pager.setAdapter(adapter);
                // The buffer is freed once every item has been copied into articles; no DataItem
                // from it is kept.
                dataItems.release();
                dataItems.close();
            }

        });
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // Only logs the change; the article list is refreshed through getDataItems on connect, not
        // here.
        Log.d(TAG, "OnDataChanged"+dataEventBuffer.getStatus().toString());
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG,"Connected");
        // Registering here ties the listener to this client's live connection, matching the
        // removal in onPause.
        Wearable.DataApi.addListener(_googleApiClient,this);
        getDataItems();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Issues one asynchronous delete per item URI and logs each status as it arrives; the deletes
     * run independently of each other, and the buffer is not released here.
     */
    private void removeAllDataItems(DataItemBuffer dataItems){
        Iterator<DataItem> it = dataItems.iterator();
        while(it.hasNext()){
            DataItem dataItem = it.next();
            PendingResult<DataApi.DeleteDataItemsResult> result =  Wearable.DataApi.deleteDataItems(_googleApiClient,dataItem.getUri());
            result.setResultCallback(new ResultCallback<DataApi.DeleteDataItemsResult>() {
                @Override
                public void onResult(DataApi.DeleteDataItemsResult deleteDataItemsResult) {
                    Log.d("Status delete", deleteDataItemsResult.getStatus().toString());
                }
            });
        }
    }

    private void getRemoteNodeId() {
    }

    private String getLocalNodeId() {
        // await blocks the calling thread until the local node result returns, so this should not
        // run on the main thread.
        NodeApi.GetLocalNodeResult result = Wearable.NodeApi.getLocalNode(_googleApiClient).await();
        return result.getNode().getId();
    }

}
