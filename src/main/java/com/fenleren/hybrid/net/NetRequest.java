/*
 * Sends one POST per call through a shared OkHttp client and brings every outcome back to the main
 * thread. The caller's keys become a form body sent to the ReqID's address, and the optional
 * progress dialog goes up before the call is queued. On the main thread the dialog is dismissed
 * first; then either onResponse gets the body, or onFailure runs and an alert with the net error
 * appears.
 */
package com.fenleren.hybrid.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.fenleren.hybrid.R;
import com.fenleren.hybrid.com.Constant;
import com.fenleren.hybrid.com.Url;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a request's keys as a form to the address of its ReqID and hands the answer to the
 * callback on the main thread. A failure also shows an alert whose buttons call the alert listener.
 */
public class NetRequest {
    /**
     * One client for every instance, so its connection pool and the timeouts from Constant are
     * shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(Constant.HTTP_CONN_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Constant.HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Constant.HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so answers posted from OkHttp's worker threads reach the callback
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DialogInterface.OnClickListener mAlertListener;

    /**
     * Read when an alert is built, not when the request is made, so a later call here also affects
     * requests still in flight.
     */
    public void setAlertOnClickListener(DialogInterface.OnClickListener listener) {
        mAlertListener = listener;
    }

    public void request(Context context, NetInterface callBack, Url.ReqID reqID, HashMap<String, String> param) {
        request(context, callBack, reqID, param, true);
    }

    /**
     * With showProgress a progress dialog shows until the answer comes.
     */
    public void request(final Context context, final NetInterface callBack, final Url.ReqID reqID, HashMap<String, String> param, boolean showProgress) {
        FormBody.Builder form = new FormBody.Builder();
        // param must not be null; an empty map sends an empty form.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(reqID.getUrl()).post(form.build()).build();
        final ProgressDialog progress = showProgress ? ProgressDialog.show(context, null, null) : null;
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A status outside 2xx yields null and so takes the failure path, as a
                    // transport error does; try-with-resources closes the body either way.
                    answer(response.isSuccessful() ? body.string() : null);
                } catch (IOException e) {
                    answer(null);
                }
            }

            private void answer(final String body) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) progress.dismiss();
                        if (body != null) {
                            callBack.onResponse(reqID, body);
                            return;
                        }
                        callBack.onFailure(reqID);
                        // Both buttons share one listener, which tells them apart by its which
                        // argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
                        new AlertDialog.Builder(context).setMessage(R.string.net_error)
                                .setPositiveButton(android.R.string.ok, mAlertListener)
                                .setNegativeButton(android.R.string.cancel, mAlertListener)
                                .show();
                    }
                });
            }
        });
    }
}
