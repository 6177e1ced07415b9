/*
 * Builds MenuActivity with Robolectric and inspects the rows it places in its container: five
 * section rows, a rating row and an ad row. Tapping a row is checked for the intent it starts; for
 * a section row, the HTML is also followed into ContentActivity. Interstitial shows are counted
 * through the ads stub's "Ads" log lines.
 */
package garriria.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private MenuActivity activity;
    /**
     * Row index equals child index, which the helpers below rely on.
     */
    private ViewGroup container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        container = activity.findViewById(R.id.container);
    }

    private String text(int row, int id) {
        return ((TextView) container.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click lets posted work, such as the stub's ad load, run
     * before the assertions.
     */
    private void tap(int row) {
        container.getChildAt(row).findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithSectionsRatingAndAdRows() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        String[] sections = {"INTRODUCTION", "HOW TO", "GUIDE", "TIPS", "WALKTROUGHT"};
        // The two extra rows are the rating row and the ad banner.
        assertEquals(sections.length + 2, container.getChildCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], text(i, R.id.title));
            assertEquals("How to play", text(i, R.id.subtitle));
        }
        assertEquals("RATE US", text(5, R.id.title));
        assertEquals("Please rate 5 stars", text(5, R.id.subtitle));
        assertTrue(container.getChildAt(6).findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void sectionOpensContentWithItsHtml() {
        tap(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        String html = intent.getStringExtra("data");
        assertTrue(html.contains("<h1>Guide</h1>"));

        // Starting ContentActivity with the captured intent checks the round trip, and the WebView
        // shadow records the data last passed to loadDataWithBaseURL.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView webView = content.findViewById(R.id.webView);
        assertEquals(html, shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void rateUsOpensTheStore() {
        tap(5);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=garriria.guide"), market.getData());
    }

    @Test
    public void interstitialOnTapsTwoFiveAndEightOfEveryTen() {
        // Collects the tap numbers after which the log grew by at least one show.
        StringBuilder shownAfter = new StringBuilder();
        for (int tap = 1; tap <= 12; tap++) {
            int before = ShadowLog.getLogsForTag("Ads").size();
            tap(0);
            if (ShadowLog.getLogsForTag("Ads").size() > before) {
                shownAfter.append(tap).append(' ');
            }
        }
        // Shows fall on taps 2, 5 and 8 of each ten, so 12 is the second tap of the next ten.
        assertEquals("2 5 8 12 ", shownAfter.toString());
    }

    @Test
    public void unreadableAssetGivesEmptyText() {
        // A missing asset yields an empty string, not null or an exception.
        assertEquals("", activity.ReadFromfile("html/missing.html", activity));
    }
}
