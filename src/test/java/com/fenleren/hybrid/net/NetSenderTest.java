/*
 * Runs NetSender's request helpers against a local MockWebServer and checks both what reaches the
 * server and what comes back. Each test points the shared host at the server, reads the posted
 * form, and waits on the main looper for the callback. The cases cover the form fields, the
 * main-thread answers, the progress dialog, failure by status and by a closed server, the alert
 * listener and uuid persistence.
 */
package com.fenleren.hybrid.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenleren.hybrid.com.Constant;
import com.fenleren.hybrid.com.Url;
import com.fenleren.hybrid.com.UserData;
import com.fenleren.totalshop.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetSenderTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> answers = new ArrayList<>();
    /**
     * Each method asserts that it runs on the main looper, which NetRequest provides by posting
     * through a main-looper Handler.
     */
    private final NetInterface callBack = new NetInterface() {
        @Override
        public void onResponse(Url.ReqID reqID, String body) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add(reqID + " " + body);
        }

        @Override
        public void onFailure(Url.ReqID reqID) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add(reqID + " failed");
        }
    };
    private Activity activity;

    @Before
    public void start() throws Exception {
        server.start();
        // HOST is static, so every ReqID address now goes to this test's server.
        Url.HOST = "http://" + server.getHostName() + ":" + server.getPort();
        // Creating the activity runs BaseActivity.onCreate, which loads the uuid that the form
        // check compares against.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Polls at most 500 times, 10 ms apart, about five seconds, idling the main looper so posted
     * answers run; it stops early once one answer arrives and returns quietly on timeout, leaving
     * the next assert to fail.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String form() throws InterruptedException {
        // Wraps the body in '&' so each pair matches as "&key=value&" and cannot match inside
        // another field; takeRequest blocks until the request arrives.
        return "&" + server.takeRequest().getBody().readUtf8() + "&";
    }

    @Test
    public void requestReachesBackendAndAnswerReachesCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ad\":1}"));
        NetSender.reqGetAdInfo(activity, callBack, "20261217");
        // The ad request shows no progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        String form = form();
        for (String pair : new String[]{"osType=A", "appId=com.fenleren.totalshop", "uuid=" + UserData.getInstance().getUuid(), "cmdType=s", "today=20261217"}) {
            assertTrue(form, form.contains("&" + pair + "&"));
        }
        awaitAnswer();
        assertEquals(Collections.singletonList("REQ_GET_ADINFO {\"ad\":1}"), answers);
    }

    @Test
    public void goodListSendsGivenAppIdUnderProgressDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        NetSender.reqGetGoodList(activity, callBack, "com.other.app");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(form().contains("&appId=com.other.app&"));
        awaitAnswer();
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedRequestTellsCallerAndAlertButtonCallsListener() throws Exception {
        // A 500 status is not successful, so NetRequest answers with null and takes the failure
        // path with its alert.
        server.enqueue(new MockResponse().setResponseCode(500));
        final List<Integer> clicked = new ArrayList<>();
        NetSender.reqGetAppInfo(activity, callBack, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked.add(which);
            }
        }, Url.ReqID.REQ_GET_APPINFO, "1");
        awaitAnswer();
        assertEquals(Collections.singletonList("REQ_GET_APPINFO failed"), answers);
        // Both alert buttons share the given listener, so the positive tap reports
        // BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(DialogInterface.BUTTON_POSITIVE), clicked);

        answers.clear();
        // With the server gone the call fails inside OkHttp, covering the transport onFailure
        // rather than a bad status.
        server.shutdown();
        NetSender.reqGetPushList(activity, callBack);
        awaitAnswer();
        assertEquals(Collections.singletonList("REQ_GET_PUSHLIST failed"), answers);
    }

    @Test
    public void uuidIsKeptAcrossRestart() {
        // Building a second activity reruns load, which finds the stored uuid and keeps it instead
        // of making a new one.
        String uuid = UserData.getInstance().getUuid();
        assertEquals(uuid, PreferenceManager.getDefaultSharedPreferences(activity).getString(Constant.SP_KEY_UUID, null));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(uuid, UserData.getInstance().getUuid());
    }
}
