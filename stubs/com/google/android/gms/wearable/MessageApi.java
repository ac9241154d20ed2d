// Stand-in for Google Play services' MessageApi: a message reaches the listener of the node it
// names; a node that isn't connected gives status 4000, TARGET_NODE_NOT_CONNECTED.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public interface SendMessageResult {
        Status getStatus();
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        Layer.of(client.getContext()).nodes.add(new Node(client, listener));
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        for (Node node : Layer.of(client.getContext()).nodes) {
            if (node.getId().equals(nodeId)) {
                node.listener.onMessageReceived(new MessageEvent(path));
                return new PendingResult<>(() -> Status.SUCCESS);
            }
        }
        return new PendingResult<>(() -> new Status(4000));
    }
}
