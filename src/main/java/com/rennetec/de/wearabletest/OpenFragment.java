/*
 * Shows one article's image as a tinted background, with a button that asks a connected node to
 * open the article's link. newInstance packs the URL and image bytes into the arguments, and
 * onCreate unpacks them before onCreateView uses them. onCreateView creates and connects its own
 * client, runs GetNodes to collect connected node ids asynchronously into nodes, and wires the
 * button to send the URL as a message path to the first node. onDestroyView disconnects that
 * client.
 */
package com.rennetec.de.wearabletest;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;

public class OpenFragment extends Fragment{

    private static final String LINK = "url";
    private static final String IMAGE = "image";

    private TextView openText;

    private GoogleApiClient api;

    private String url;

    private byte[] image;

    /**
     * Arguments are restored when the system recreates the fragment, unlike constructor
     * parameters, so the data travels in the Bundle.
     */
    public static OpenFragment newInstance(String url,byte[] image) {
        OpenFragment fragment = new OpenFragment();
        Bundle args = new Bundle();
        args.putString(LINK, url);
        args.putByteArray(IMAGE,image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(LINK);
            image = getArguments().getByteArray(IMAGE);
        }

    }

    /**
     * Stays empty until the GetNodes callback swaps in a list, so a tap before that result arrives
     * takes the not-connected branch.
     */
    List<String> nodes = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_open, container, false);

        final ImageView background = (ImageView)root.findViewById(R.id.background);
        openText= (TextView)root.findViewById(R.id.text_open);


        api = new GoogleApiClient.Builder(getActivity())
                .addApi(Wearable.API)
                .build();
        // Both callbacks are empty, so the node lookup does not wait for onConnected; it starts
        // right after connect below.
        api.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {

            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        });
        api.connect();
        // run is called directly, so GetNodes executes on this thread and only queues the
        // asynchronous node query.
        new GetNodes().run();

        final ImageView open  = (ImageView)root.findViewById(R.id.button);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // image must be non-null here because its length is read; inMutable asks the decoder for a
        // bitmap that can be modified.
        Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length,options);
        background.setImageDrawable(new BitmapDrawable(getResources(),bmp));
        // MULTIPLY combines each pixel of the bitmap with a fixed opaque tint colour.
        background.setColorFilter(0xffb3e5fc, PorterDuff.Mode.MULTIPLY);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("SEND MESSAGE", "SEND SEND");
                if (nodes.size() > 0) {
                    // The URL travels as the message path with no payload, and only the first
                    // connected node is addressed; with two nodes, only nodes.get(0) receives it.
                    Wearable.MessageApi.sendMessage(api,nodes.get(0),url,null).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            Log.d("SEND MESSAGE RESULT", sendMessageResult.getStatus().toString() + "  : " + sendMessageResult.toString());
                            // The status is logged but not branched on. On any result the button
                            // fades out, loses its listener so it cannot send twice, and the text
                            // fades in.
                            ObjectAnimator.ofFloat(open, "alpha",0f).start();
                            open.setOnClickListener(null);
                            ObjectAnimator.ofFloat(openText, "alpha", 1f).start();
                        }
                    });
                } else {
                    // No node is known yet, so the background dims to 0.2 alpha and a notice
                    // replaces the button. The click listener stays attached, so a later tap
                    // repeats this branch.
                    openText.setAlpha(1f);
                    ObjectAnimator.ofFloat(open, "alpha",0f).start();
                    openText.setText("Not Connected to Phone.");
                    ObjectAnimator.ofFloat(openText, "alpha", 1f).start();
                    ObjectAnimator.ofFloat(background, "alpha",0.2f).start();

                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        api.disconnect();
        super.onDestroyView();
    }

    public class GetNodes implements Runnable{

        @Override
        public void run() {
            Log.d("RUN RUN ", "RUN");

            PendingResult<NodeApi.GetConnectedNodesResult> result = Wearable.NodeApi.getConnectedNodes(api);
            result.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                @Override
                public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                    Log.d("RUN RUN ", "On result");
                    List<String> nodeIds = new ArrayList<String>();

                    for (Node node : getConnectedNodesResult.getNodes()) {
                        nodeIds.add(node.getId());
                    }
                    // The whole list is swapped in at once. A node that disconnects later stays
                    // listed until the next GetNodes run.
                    nodes = nodeIds;
                }
            });

        }
    }
}
