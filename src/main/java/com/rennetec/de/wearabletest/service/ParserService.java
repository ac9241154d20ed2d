/*
 * Runs in the background to fetch four news feeds and pass batches of their articles to a
 * wearable. onCreate sets a listener that opens any URL sent back from the wearable, reads the
 * four feed URLs from resources, and starts two timers. One timer reparses every feed each hour
 * into the synchronized list _articles, keeping one inner list per URL index. The other timer,
 * every two minutes, sends up to ten articles of one index over the data layer and moves on to the
 * next index, cycling through 0 to 3.
 */
package com.rennetec.de.wearabletest.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.sharedlib.Constants;
import com.rennetec.de.wearabletest.GoogleApiClienthelper;
import com.rennetec.de.wearabletest.MyApplication;
import com.rennetec.de.wearabletest.Parser.BBCDomParser;
import com.rennetec.de.wearabletest.Parser.DomParser;
import com.rennetec.de.wearabletest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParserService extends Service {
    private static String TAG = "ParserService";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, so the feeds are reparsed once an hour.
     */
    private static int SERVICE_TIMER = 60 * 60 * 1000;//ms * sec * min
    /**
     * 120,000 ms is two minutes between batches sent to the wearable.
     */
    private static int WEAR_SERVICE_TIMER =  120000;

    private GoogleApiClienthelper googleApiClient;
    private Timer feedParserTimer;
    private Timer wearTransferTimer;
    private FeedParserTimerTask feedParserTimerTask;
    private WearTransferTimerTask wearTransferTimerTask;
    /**
     * The outer index matches the position in urls; parse callbacks replace each inner list whole
     * rather than changing it.
     */
    private List<List<Article>> _articles = Collections.synchronizedList(new ArrayList<List<Article>>());
    private DomParser parser = new BBCDomParser();
    private String[] urls;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        googleApiClient = new GoogleApiClienthelper(this);

        // The wearable sends back an article URL; FLAG_ACTIVITY_NEW_TASK is needed because
        // startActivity is called from a Service rather than an Activity.
        googleApiClient.setMessageListener(new GoogleApiClienthelper.MessageReceived() {
            @Override
            public void OnMessageReceived(String url) {
                Log.d(TAG, "message received :" + url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        urls = new String[]{getResources().getString(R.string.url),
                getResources().getString(R.string.url1),
                getResources().getString(R.string.url2),
                getResources().getString(R.string.url3)};

        parser.setOnParseFailedListener(new DomParser.OnParseFailed() {
            @Override
            public void parseFailed() {
                Log.d(TAG, "-+-+- Parsing Failed -+-+-+-");
            }
        });


        // Cancelling any existing timers before making new ones keeps the tasks from being
        // scheduled twice.
        if (feedParserTimer != null) {
            feedParserTimer.cancel();
        }
        if (wearTransferTimer != null) {
            wearTransferTimer.cancel();
        }

        feedParserTimer = new Timer();
        feedParserTimerTask = new FeedParserTimerTask();
        // The first parse starts after 300 ms and then repeats every SERVICE_TIMER.
        feedParserTimer.schedule(feedParserTimerTask, 300, SERVICE_TIMER);

        wearTransferTimer = new Timer();
        wearTransferTimerTask = new WearTransferTimerTask();
        // The first send starts after 2 s and then repeats every WEAR_SERVICE_TIMER.
        wearTransferTimer.schedule(wearTransferTimerTask, 2000, WEAR_SERVICE_TIMER);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "-+-+- OnDestroy() -+-+-");
        feedParserTimer.cancel();
        wearTransferTimer.cancel();
        super.onDestroy();
    }

    class FeedParserTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                Log.d(TAG, "-+-+- Start Parsing -+-+-+-");
                for (int i = 0; i < urls.length; i++) {
                    Thread.sleep(300);
                    // The slot for index i is added only when the list holds exactly i entries,
                    // which is on the first run. Later runs reuse the slot, so set(ID, ...) in the
                    // callback always has an entry to replace.
                    if (_articles.size() == i) {
                        _articles.add(new ArrayList<Article>());
                    }
                    // Each URL gets a new parser carrying its own ID, and the failure listener is
                    // copied over from the previous instance.
                    DomParser.OnParseFailed onParseFailed = parser.getOnParseFailedListener();
                    parser = new BBCDomParser();
                    parser.setOnParseFailedListener(onParseFailed);
                    parser.ID = i;
                    parser.setOnParseReadyListener(new DomParser.OnParseReady() {
                        @Override
                        public synchronized void parseIsReady(List<Article> articles, int ID) {
                            // ID marks which URL the result came from; for example ID 2 replaces
                            // the third inner list.
                            _articles.set(ID, articles);
                            Log.d(TAG, "-+-+- Parsing Ready -+-+-+-");
                        }
                    });
                    parser.parseAndMap(urls[i]);
                }
            } catch (Exception e) {
                Log.d(TAG, "-+-+- MalformedURLException -+-+-+-");
                e.printStackTrace();
            }
        }
    }

    class WearTransferTimerTask extends TimerTask {
        /**
         * This field keeps its value between runs because the timer reuses the same task instance.
         */
        int category = 0;

        @Override
        public void run() {

            List<Article> articles = new ArrayList<Article>();
            int count = 0;

            Log.d(TAG, "sending category :" + category);
            // send at most 10 articles of the current category
            for (Article a : _articles.get(category)) {
                articles.add(a);
                count++;
                if (count == 10) {
                    break;
                }
            }

            // Existing data items are cleared before the new batch is put, so the wearable only
            // receives the current category.
            googleApiClient.getAndDeleteAllDataItems();
            googleApiClient.putDataItems(articles, Constants.ARTICLE_URI);

            // category cycles 0, 1, 2, 3, 0; after index 3 is sent it wraps back to 0.
            category++;
            if (category == 4) {
                category = 0;
            }
            // The whole list, with all categories, is shared with the application after each send.
            MyApplication.setArticles(_articles);
        }
    }
}
