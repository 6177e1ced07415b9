/*
 * Drives MainActivity through Robolectric by clicking its views by id, then checks titles,
 * visibility and the intents it starts. The tests pin a pager of STEP 1 to STEP 8 that ends on a
 * final rate/share/repeat panel. Ads are counted through the log lines that the InterstitialAd
 * stub writes on each show().
 */
package garriria.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt in setUp for every test, so each test starts on STEP 1 with a fresh interstitial
     * request.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            view(id).performClick();
        }
    }

    /**
     * Each entry is one stub show() call; Robolectric resets ShadowLog between tests, so the count
     * starts at zero.
     */
    private int adsShown() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void opensOnStepOneFullScreen() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("STEP 1", text(R.id.title));
        assertTrue(text(R.id.p).startsWith("TIPS 1"));
        assertEquals(View.INVISIBLE, view(R.id.prev).getVisibility());
    }

    @Test
    public void nextWalksAllEntriesToTheFinalPanel() {
        // Six clicks cover steps 2 to 7, and the prev button must stay visible on each of them.
        for (int step = 2; step <= 7; step++) {
            click(R.id.next, 1);
            assertEquals("STEP " + step, text(R.id.title));
            assertEquals(View.VISIBLE, view(R.id.prev).getVisibility());
        }
        // On the eighth step the paragraph is hidden and the image is shown in its place.
        click(R.id.next, 1);
        assertEquals("STEP 8", text(R.id.title));
        assertEquals(View.GONE, view(R.id.p).getVisibility());
        ImageView image = (ImageView) view(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // getCreatedFromResId tells which drawable resource the ImageView received, here
        // R.drawable.g.
        assertEquals(R.drawable.g, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Next on step 8 leaves the pager: content is GONE, final0 is visible, and the title keeps
        // its trailing space exactly.
        click(R.id.next, 1);
        assertEquals("RATE US ", text(R.id.title));
        assertTrue(text(R.id.p).startsWith("RATE US"));
        assertEquals(View.GONE, view(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.final0).getVisibility());
    }

    @Test
    public void prevDecrementsThenShowsTheNewPosition() {
        click(R.id.next, 1);
        click(R.id.prev, 1);
        assertEquals("STEP 2", text(R.id.title));
        assertEquals(View.VISIBLE, view(R.id.prev).getVisibility());
        click(R.id.prev, 1);
        assertEquals("STEP 1", text(R.id.title));
        assertEquals(View.INVISIBLE, view(R.id.prev).getVisibility());
    }

    @Test
    public void reviewOpensTheStoreOrItsWebPage() {
        click(R.id.review, 1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=garriria.guide"), market.getData());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking checks that all three flags are set and ignores any other flags the intent
        // carries.
        assertEquals(flags, market.getFlags() & flags);

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=garriria.guide"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent is given a resolver, so it can start while the market URI stays
        // unresolvable.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, startActivity throws ActivityNotFoundException for intents
        // that don't resolve, which drives MainActivity onto its web-page branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.review, 1);
        // The market intent from the first click was already taken above, so the next started
        // intent is the web one.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheDownloadText() {
        click(R.id.share, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(" Download App!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is built from the app_name string resource followed by the package id.
        assertEquals("Download " + activity.getString(R.string.app_name) + " garriria.guide",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repeatReturnsToStepOne() {
        // Starting on STEP 1, seven clicks reach step 8 and the eighth opens the final panel.
        click(R.id.next, 8);
        click(R.id.repeat, 1);
        assertEquals("STEP 1", text(R.id.title));
        assertTrue(text(R.id.p).startsWith("TIPS 1"));
        assertEquals(View.VISIBLE, view(R.id.content).getVisibility());
        assertEquals(View.GONE, view(R.id.final0).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.prev).getVisibility());
    }

    @Test
    public void interstitialAfterPositionsTwoFourSixEight() {
        // The ad requested in onCreate has loaded: it shows at once on reaching position 2.
        click(R.id.next, 1);
        assertEquals(1, adsShown());
        // None is loaded at position 4: a new one is requested and shows itself once loaded.
        click(R.id.next, 2);
        assertEquals(1, adsShown());
        // Each idle runs the stub's posted load, whose onAdLoaded shows the ad requested at 4, 6
        // and 8. Together with the show at 2, that makes 4.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            click(R.id.next, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adsShown());
    }
}
