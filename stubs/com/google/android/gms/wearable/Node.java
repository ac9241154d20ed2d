// Stand-in for Google Play services' Node: one end of the in-process data layer.
package com.google.android.gms.wearable;

public class Node {
    final Object owner;
    final MessageApi.MessageListener listener;

    Node(Object owner, MessageApi.MessageListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public String getId() {
        return "node-" + Integer.toHexString(System.identityHashCode(owner));
    }
}
