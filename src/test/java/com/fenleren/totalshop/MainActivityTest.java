/*
 * Drives MainActivity's search screen and checks the URL the WebView last loaded through its
 * Robolectric shadow. Site buttons build a search from the box, keyboard search reuses the last
 * chosen site, voice results are appended and searched, finished pages write their keyword back to
 * the box, and bookmarks pile up in preferences.
 */
package com.fenleren.totalshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenleren.hybrid.com.Constant;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private EditText box;
    private WebView web;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        box = activity.findViewById(R.id.etSearch);
        web = activity.findViewById(R.id.webView);
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /**
     * Calls the installed client's onPageFinished directly in place of a real load;
     * WebViewClientEx passes the URL on to its listener.
     */
    private void visit(String url) {
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void siteButtonSearchesThatSite() {
        box.setText("a b");
        activity.findViewById(R.id.btnGmarket).performClick();
        // The box text is form-encoded, so a space becomes '+', and is appended to the site's
        // format string.
        assertEquals(text(R.string.seo_format_gmarket) + "a+b", loaded());
    }

    @Test
    public void emptyBoxOpensLandingPage() {
        // With an empty box the button opens the site's landing page rather than a search.
        activity.findViewById(R.id.btnTicketmonster).performClick();
        assertEquals(text(R.string.seo_ticketmonster), loaded());
    }

    @Test
    public void elevenStreetKeywordGoesOutEncodedTwiceAndComesBackDecoded() {
        box.setText("a b");
        activity.findViewById(R.id.btn11st).performClick();
        // This site's keyword is encoded twice, so "a b" goes out as "a%2Bb"; visiting that URL
        // must decode it back to "a b".
        assertEquals(text(R.string.seo_format_11st) + "a%2Bb", loaded());
        box.setText("");
        visit(loaded());
        assertEquals("a b", box.getText().toString());
    }

    @Test
    public void keyboardSearchUsesLastChosenSiteOrAuction() {
        box.setText("tv");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(text(R.string.seo_format_auction) + "tv", loaded());
        activity.findViewById(R.id.btnWemakeprice).performClick();
        box.setText("radio");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(text(R.string.seo_format_wemakeprice) + "radio", loaded());
    }

    @Test
    public void voiceResultIsAppendedAndSearched() {
        activity.findViewById(R.id.btnVoice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(Constant.REQ_CODE_SPEECH_INPUT, asked.requestCode);

        // A cancelled result loads nothing, so the last URL is still app_url from startup.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(text(R.string.app_url), loaded());

        box.setText("red ");
        // Only the first result is used, appended to the box: "red " plus "shoes" gives "red
        // shoes", searched as "red+shoes" in the default format.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("shoes", "shoe")));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        assertEquals("red shoes", box.getText().toString());
        assertEquals(text(R.string.seo_format_auction) + "red+shoes", loaded());
    }

    @Test
    public void visitedSearchPageShowsItsKeyword() {
        visit("http://m.gmarket.co.kr/n/search?topKeyword=red%20shoes");
        assertEquals("red shoes", box.getText().toString());
    }

    @Test
    public void auctionKeywordIsReadFromRawUrlAndOtherPagesLeaveTheBox() {
        // For this site the keyword is read from the raw URL and the last of the repeated keys
        // wins; another host's page, or a search URL with no keyword, leaves the box as it was.
        visit("http://mobile.auction.co.kr/Search/Search?keyword=tv&keyword=radio");
        assertEquals("radio", box.getText().toString());
        visit("http://www.service.example/totalshop/?q=other");
        assertEquals("radio", box.getText().toString());
        visit("http://mobile.auction.co.kr/Search/Search?");
        assertEquals("radio", box.getText().toString());
    }

    @Test
    public void bookmarkKeepsShownPagesAfterEarlierOnes() throws Exception {
        // Each pass loads a page, notes its title and taps the bookmark button, so the stored
        // array must hold both pages in order.
        String[] titles = new String[2];
        for (int i = 0; i < 2; i++) {
            web.loadUrl("http://shop.example/" + i);
            titles[i] = web.getTitle();
            activity.findViewById(R.id.btnBookMark).performClick();
        }
        JSONArray kept = new JSONArray(PreferenceManager.getDefaultSharedPreferences(activity).getString(Constant.SP_KEY_BOOKMARK, null));
        assertEquals(2, kept.length());
        for (int i = 0; i < 2; i++) {
            assertEquals("http://shop.example/" + i, kept.getJSONObject(i).getString("url"));
            assertEquals(titles[i], kept.getJSONObject(i).getString("title"));
        }
        assertEquals(text(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
    }
}
