/*
 * Home screen that wraps the WebView with a search box and a row of shop buttons. initSeoData maps
 * each button id to two string resources: a search URL prefix that takes the encoded keyword, and
 * a fallback page for an empty box. goSearchUrl chooses between them and loads the result. A
 * search starts from the keyboard search action, a button tap or a speech result, and the last
 * shop chosen is kept in mSelSeo. In the other direction, each URL the web view client reports is
 * matched by path against the prefixes, and on a match its keyword is copied back into the search
 * box.
 */
package com.fenleren.totalshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenleren.hybrid.HomeActivity;
import com.fenleren.hybrid.com.Constant;
import com.fenleren.hybrid.com.WebInterface;
import com.fenleren.hybrid.util.BizUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MainActivity extends HomeActivity {
    private HashMap<Integer, String> mapSeo;
    private HashMap<Integer, String> mapSeoFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills both maps after super.onCreate; goSearchUrl and the URL listener read them once
        // pages start loading.
        initSeoData();

        // The first page shown is the app_url string resource.
        appUrl = getString(R.string.app_url);
        mWebView.loadUrl(appUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.REQ_CODE_SPEECH_INPUT: {
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            // Appends the first recognizer result to any text already typed, moves
                            // the cursor to the end, then searches in the shop chosen last.
                            etSearch.setText(etSearch.getText() + result.get(0));
                            etSearch.setSelection(etSearch.getText().length());
                            goSearchUrl(mSelSeo);
                        }
                        break;
                }
            }
            break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearchUrl(mSelSeo);
                    handled = true;
                }
                return handled;
            }
        });

        // The search header is inflated without a parent and added to areaBottom; its buttons
        // route to this activity's onClick.
        View header = getLayoutInflater().inflate(R.layout.row_search, null);
        header.findViewById(R.id.btnAuction).setOnClickListener(this);
        header.findViewById(R.id.btnGmarket).setOnClickListener(this);
        header.findViewById(R.id.btn11st).setOnClickListener(this);
        header.findViewById(R.id.btnWemakeprice).setOnClickListener(this);
        header.findViewById(R.id.btnTicketmonster).setOnClickListener(this);
        header.findViewById(R.id.btnBookMark).setOnClickListener(this);

        areaBottom.addView(header);

        areaNaviBottom.setVisibility(View.GONE);

        mWebViewClientEx.setOnUrlListener(new WebInterface.OnUrlListener() {
            // Query parameter names tried in this order; the first one with a non-empty value is
            // used as the keyword.
            private String[] queries = {"searchKeyword", "keyword", "topKeyword", "q", "search_keyword"};

            private String getSearchText(Uri uri) {
                String searchText = "";
                // On this one host with a search path, the query string is split by hand and only
                // the keyword key is taken; if the key appears more than once, the last value
                // wins. For example, keyword=a%20b decodes to "a b".
                if (uri.getHost().contains("auction.co.kr") && uri.getEncodedPath().contains("Search")) {
                    String url = uri.toString();
                    if (url.contains("?")) {
                        // The limit -1 keeps empty trailing pieces; urls[1] is the text between
                        // the first '?' and any second one.
                        String[] urls = url.split("\\?", -1);

                        String[] datas = urls[1].split("&");
                        for (String temp : datas) {
                            String[] info = temp.split("=");
                            if (info[0].equals("keyword")) {
                                try {
                                    // A pair with no '=' has length 1 and is skipped.
                                    if (info.length > 1)
                                        searchText = URLDecoder.decode(info[1], Constant.CHAR_SET);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    for (String query : queries) {
                        String temp = uri.getQueryParameter(query);
                        if (!BizUtil.isEmpty(temp)) {
                            // getQueryParameter has already decoded the value once, so this second
                            // decode undoes the double encoding that goSearchUrl applies for
                            // btn11st.
                            if (uri.getHost().contains("m.11st.co.kr")) {
                                try {
                                    temp = URLDecoder.decode(temp, Constant.CHAR_SET);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            searchText = temp;
                            break;
                        }
                    }
                }
                return searchText;
            }

            @Override
            public void onGetUrl(String url) {
                // Only paths are compared, so host and query are ignored. For example, a format
                // whose path is "/search" matches any reported page whose path is "/search".
                Uri orgUri = Uri.parse(url);
                Iterator<Integer> iterator = mapSeoFormat.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    String temp = mapSeoFormat.get(key);
                    if (BizUtil.isEmpty(temp)) continue;
                    Uri formatUri = Uri.parse(temp);
                    if (formatUri.getPath().equals(orgUri.getPath())) {
                        String searchText = getSearchText(orgUri);
                        if (!BizUtil.isEmpty(searchText)) {
                            etSearch.setText(searchText);
                        }
                        // The first path match ends the loop. The keyword that getSearchText
                        // extracts does not depend on which key matched, so HashMap order does not
                        // change the result.
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void setupWindowAnimations() {
        super.setupWindowAnimations();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The five shop buttons run a search; the bookmark button adds a bookmark; any other id
        // goes to HomeActivity.
        switch (v.getId()) {
            case R.id.btnAuction:
            case R.id.btnGmarket:
            case R.id.btn11st:
            case R.id.btnWemakeprice:
            case R.id.btnTicketmonster:
                goSearchUrl(v.getId());
                break;
            case R.id.btnBookMark:
                addBookMark();
                break;
            default:
                super.onClick(v);
        }
    }

    private void initSeoData() {
        mapSeoFormat = new HashMap<>();
        mapSeoFormat.put(R.id.btnAuction, getString(R.string.seo_format_auction));
        mapSeoFormat.put(R.id.btnGmarket, getString(R.string.seo_format_gmarket));
        mapSeoFormat.put(R.id.btn11st, getString(R.string.seo_format_11st));
        mapSeoFormat.put(R.id.btnWemakeprice, getString(R.string.seo_format_wemakeprice));
        mapSeoFormat.put(R.id.btnTicketmonster, getString(R.string.seo_format_ticketmonster));

        mapSeo = new HashMap<>();
        mapSeo.put(R.id.btnAuction, getString(R.string.seo_auction));
        mapSeo.put(R.id.btnGmarket, getString(R.string.seo_gmarket));
        mapSeo.put(R.id.btn11st, getString(R.string.seo_11st));
        mapSeo.put(R.id.btnWemakeprice, getString(R.string.seo_wemakeprice));
        mapSeo.put(R.id.btnTicketmonster, getString(R.string.seo_ticketmonster));
    }

    private void goSearchUrl(int kind) {
        hideKeyPad(getCurrentFocus());
        // A kind of 0 has no map entry, so it falls back to btnAuction before being stored in
        // mSelSeo.
        if (kind == 0) kind = R.id.btnAuction;
        mSelSeo = kind;
        String url = mapSeoFormat.get(kind);
        String search = etSearch.getText().toString();
        if (BizUtil.isEmpty(search)) {
            // An empty search box loads the shop's fallback page instead of the prefix.
            url = mapSeo.get(kind);
        } else {
            // 11st expects the keyword encoded twice
            if (kind == R.id.btn11st) {
                try {
                    // First encoding pass. Together with the one below, "a b" becomes "a+b" and
                    // then "a%2Bb".
                    search = URLEncoder.encode(search, Constant.CHAR_SET);
                } catch (UnsupportedEncodingException e) {
                }
            }
            try {
                url += URLEncoder.encode(search, Constant.CHAR_SET);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw text is appended.
                url += search;
            }
        }
        mWebView.loadUrl(url);
    }
}
