// Stand-in for Google Play services' NodeApi: every client that listens for messages, and every
// created WearableListenerService, is a node; the connected nodes are the others, oldest first.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class NodeApi {
    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    public interface GetLocalNodeResult {
        Node getNode();
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> others = new ArrayList<>(Layer.of(client.getContext()).nodes);
        others.removeIf(node -> node.owner == client);
        return new PendingResult<>(() -> others);
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(() -> new Node(client, null));
    }
}
