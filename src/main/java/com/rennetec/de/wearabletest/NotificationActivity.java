package com.rennetec.de.wearabletest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Page that a watch notification opens: shows the "message" text it was started with.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
    }
}
