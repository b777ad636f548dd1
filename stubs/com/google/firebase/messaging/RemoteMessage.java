// Stand-in for Firebase Cloud Messaging's message (push, not served here): the sender and the data pairs.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * getFrom returns the Builder's argument, which in Firebase is the destination, not the sender.
 */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final String from;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String from) {
            this.from = from;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(from, new HashMap<>(data));
        }
    }
}
