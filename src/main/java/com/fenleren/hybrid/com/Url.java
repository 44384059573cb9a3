/*
 * Maps each backend request to a path; its address is the shared host with that path appended.
 */
package com.fenleren.hybrid.com;

public class Url {
    /**
     * The app's backend. Every request address starts with it.
     */
    public static String HOST = "http://api.service.example";

    public enum ReqID {
        REQ_GET_APPINFO("/app/info"),
        REQ_GET_ADINFO("/app/ad"),
        REQ_GET_GOODLIST("/goods/list"),
        REQ_SET_PUSHINFO("/push/info"),
        REQ_SET_PUSHSETTING("/push/setting"),
        REQ_SET_ANALYTICS("/analytics"),
        REQ_GET_PUSHLIST("/push/list"),
        REQ_GET_PUSHLIST_MORE("/push/more");

        private final String path;

        ReqID(String path) {
            this.path = path;
        }

        /**
         * Reads HOST on every call, so reassigning it, as the tests do, moves all later addresses:
         * host H gives H + "/app/ad" for REQ_GET_ADINFO.
         */
        public String getUrl() {
            return HOST + path;
        }
    }
}
