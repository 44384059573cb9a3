/*
 * Holds web callbacks; OnUrlListener receives each finished page's URL.
 */
package com.fenleren.hybrid.com;

public interface WebInterface {
    interface OnUrlListener {
        void onGetUrl(String url);
    }
}
