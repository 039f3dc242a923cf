/* Stand-in for the Facebook SDK's game request dialog holder: d_2 is a game request's result. */
package com.facebook.share.d;

import java.util.List;

public class a_2 {
    public static class d_2 {
        private final String requestId;
        private final List<String> recipients;

        public d_2(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String a() {
            return requestId;
        }

        public List<String> b() {
            return recipients;
        }
    }
}
