/*
 * Builds parameter maps for server requests and gives each one to a new NetRequest. Every request
 * starts from getComHeader, which sets osType, appId (the package name) and uuid from the UserData
 * singleton. Each req method then adds its own fields and calls NetRequest.request with the
 * context, callback, a Url.ReqID and the map. Some calls pass an extra false argument and others
 * leave it out; NetRequest decides what that flag means. Results come back through the
 * NetInterface callback, not through a return value.
 */
package com.fenleren.hybrid.net;

import android.content.Context;
import android.content.DialogInterface;

import com.fenleren.hybrid.com.Url;
import com.fenleren.hybrid.com.UserData;

import java.util.HashMap;

public class NetSender {
    /**
     * Returns a new map on each call, so fields added by one request never reach another.
     */
    public static HashMap<String, String> getComHeader(Context context) {
        HashMap<String, String> param = new HashMap<>();
        param.put("osType", "A");
        param.put("appId", context.getPackageName());
        param.put("uuid", UserData.getInstance().getUuid());
        return param;
    }

    public static void reqGetAppInfo(Context context, NetInterface callBack, DialogInterface.OnClickListener listener, Url.ReqID reqID, String verCode) {
        HashMap<String, String> param = getComHeader(context);
        param.put("verCode", verCode);
        NetRequest request = new NetRequest();
        // reqGetAppInfo is the one request here that sets an alert click listener on its
        // NetRequest.
        request.setAlertOnClickListener(listener);
        request.request(context, callBack, reqID, param, false);
    }

    public static void reqGetAdInfo(Context context, NetInterface callBack, String today) {
        HashMap<String, String> param = getComHeader(context);
        param.put("cmdType", "s");
        param.put("today", today);
        NetRequest request = new NetRequest();
        request.request(context, callBack, Url.ReqID.REQ_GET_ADINFO, param, false);
    }

    public static void reqGetGoodList(Context context, NetInterface callBack, String appId) {
        HashMap<String, String> param = getComHeader(context);
        // HashMap.put replaces the package name that getComHeader set with the appId the caller
        // passes in.
        param.put("appId", appId);
        NetRequest request = new NetRequest();
        request.request(context, callBack, Url.ReqID.REQ_GET_GOODLIST, param);
    }

    public static void reqSetPushInfo(Context context, NetInterface callBack, Url.ReqID reqID, String regID) {
        HashMap<String, String> param = getComHeader(context);
        param.put("token", regID);
        // lineNo carries the same uuid value that the header already sends as uuid.
        param.put("lineNo", UserData.getInstance().getUuid());
        param.put("sound", "default");
        NetRequest request = new NetRequest();
        request.request(context, callBack, reqID, param, false);
    }

    public static void reqSetPushSetting(Context context, NetInterface callBack, Url.ReqID reqID, String regID, boolean isShow) {
        HashMap<String, String> param = getComHeader(context);
        param.put("token", regID);
        param.put("sound", "default");
        param.put("isShow", String.valueOf(isShow));
        NetRequest request = new NetRequest();
        request.request(context, callBack, reqID, param);
    }

    public static void reqSetAnalytics(Context context, NetInterface callBack, String trackerId, String screenName, boolean isShow) {
        HashMap<String, String> param = getComHeader(context);
        param.put("trackerId", trackerId);
        param.put("screenName", screenName);
        NetRequest request = new NetRequest();
        request.request(context, callBack, Url.ReqID.REQ_SET_ANALYTICS, param, false);
    }

    public static void reqGetPushList(Context context, NetInterface callBack) {
        HashMap<String, String> param = getComHeader(context);
        NetRequest request = new NetRequest();
        request.request(context, callBack, Url.ReqID.REQ_GET_PUSHLIST, param);
    }

    public static void reqGetPushMore(Context context, NetInterface callBack, String nextId) {
        HashMap<String, String> param = getComHeader(context);
        // nextId is the caller's cursor for the next page of the push list.
        param.put("nextId", nextId);
        NetRequest request = new NetRequest();
        request.request(context, callBack, Url.ReqID.REQ_GET_PUSHLIST_MORE, param);
    }
}
