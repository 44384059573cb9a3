package com.fenleren.hybrid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.fenleren.hybrid.com.BaseActivity;
import com.fenleren.hybrid.com.Constant;
import com.fenleren.hybrid.com.WebViewClientEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen of the framework: a search box with a microphone control above a WebView, and two
 * areas under the page. A subclass loads appUrl and fills the areas in setupLayout.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    protected String appUrl;
    protected WebView mWebView;
    protected EditText etSearch;
    /**
     * The id of the last chosen site button, 0 while none was chosen.
     */
    protected int mSelSeo;
    protected ViewGroup areaBottom;
    protected View areaNaviBottom;
    protected WebViewClientEx mWebViewClientEx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupLayout();
        setupWindowAnimations();
    }

    protected void setupLayout() {
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebViewClientEx = new WebViewClientEx();
        mWebView.setWebViewClient(mWebViewClientEx);
        etSearch = findViewById(R.id.etSearch);
        areaBottom = findViewById(R.id.areaBottom);
        areaNaviBottom = findViewById(R.id.areaNaviBottom);
        findViewById(R.id.btnVoice).setOnClickListener(this);
    }

    protected void setupWindowAnimations() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hideKeyPad(View v) {
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Keeps the page now shown after the bookmarks kept before: a JSON array of title and url.
     */
    public void addBookMark() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            JSONArray list = new JSONArray(sp.getString(Constant.SP_KEY_BOOKMARK, "[]"));
            list.put(new JSONObject().put("title", mWebView.getTitle()).put("url", mWebView.getUrl()));
            sp.edit().putString(Constant.SP_KEY_BOOKMARK, list.toString()).apply();
            Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnVoice) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, Constant.REQ_CODE_SPEECH_INPUT);
        }
    }
}
