package com.fenleren.hybrid.net;

import com.fenleren.hybrid.com.Url;

/**
 * The caller's callback. Both methods are called on the main thread.
 */
public interface NetInterface {
    void onResponse(Url.ReqID reqID, String body);

    void onFailure(Url.ReqID reqID);
}
