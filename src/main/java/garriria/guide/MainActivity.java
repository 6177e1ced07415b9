/*
 * Runs a full-screen walkthrough that pages through a fixed list of step texts with next and
 * previous buttons. One marker entry shows a drawable instead of text, and after the last entry
 * the screen switches to a final panel with rate, share and restart buttons. onCreate fills the
 * list and then calls reload, which binds the views, shows the first entry and installs every
 * click handler. Both handlers move the shared cursor currentPos. An interstitial ad is preloaded
 * at start and shown on certain forward moves; when none is ready, a replacement is loaded that
 * shows itself.
 */
package garriria.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private Button REVIEW, SHARE, REPEAT;
    private TextView title, textView;
    private ImageView image;
    private Button next, prev;
    private LinearLayout contentLayout, finalLayout;
    /**
     * Ordered step texts. The entry "image-1" is a marker that is displayed as a drawable, and the
     * last entry is shown under the "RATE US" title.
     */
    private List<String> steps = new ArrayList<>();
    /**
     * Index of the entry the next button will show. After reload shows entry 0, it holds 1.
     */
    private int currentPos = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Builds a fresh interstitial and starts loading it with no listener, so it appears only when
     * the next handler finds it already loaded.
     */
    private void loadAd() {
        // Create the InterstitialAd and set the adUnitId (defined in values/strings.xml).
        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        // Devices listed here receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("3C8590934EEC8BC0BFC4BB76D896C9AD")
                .addTestDevice("4AAE836D80D95083F82DFFBF607229D9")
                .build();

        mInterstitialAd.loadAd(adRequest);

    }
    /**
     * Replaces the current interstitial with a new one whose listener shows it as soon as it
     * finishes loading, instead of waiting for the next checkpoint.
     */
    private void reloadAd() {
        // Create the InterstitialAd and set the adUnitId (defined in values/strings.xml).
        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("3C8590934EEC8BC0BFC4BB76D896C9AD")
                .addTestDevice("4AAE836D80D95083F82DFFBF607229D9")


                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

    }
    /**
     * Nine entries in display order: index 7 is the image marker and index 8 is the closing rate
     * message. Entries are appended, so calling this twice would duplicate the list.
     */
    private void fullList() {
        steps.add("TIPS 1\nYou may wonder how to download Mobdro apk latest version on your device? If so, then follow my guidance to download Mobdro apk latest version for free on your Android device. \n\nTIPS 2\nMobdro TV apk is more familiar with online TV and video streamer. But, this popular app is not available on Google play store. For which, you need to proceed with some alternative steps as follow.\n");
        steps.add("Kindly note that you are not downloading this application to your Android mobile/tablet from Play store. There are various steps involved in our procedure to get it on your device. Please follow the steps that are given below to stream now. <br>");
        steps.add("<<Enable Unknown Sources>> \n\nGo to Settings, Security, and unknown sources - Check that box to make Allow installation of apps other than Play Store.\n");
        steps.add("«Find Downloaded APK Location» \n\nYou have downloaded .APK file from the download link provided above. Go to the location of the file on your device. \n");
        steps.add("«Click On It & Start Installation» \n\nIn my case, downloaded APK is on downloads area. I will go there and tap on.APK file to start the installation. \n");
        steps.add("<Accepting Terms & Conditions> \n\nOnce you click on downloaded APK, you have to press Install button and wait for 2minutes. Now the Mobdro has been installed on Android. Open the online streaming application and accept its Terms & Conditions of User License. <br>");
        steps.add("<Enjoy Live streaming videos, News, Sports> \n\nWatch whatever you want on Mobdro once it gets installed on your device. It' all your time now!! There is nothing that can stop you. \n");
         // Both handlers compare against this exact string and show drawable g in place of text.
         steps.add("image-1");
        steps.add("RATE US\n\nEnjoy using your Mobdro movie app by streaming and downloading your familiar videos online. \nDon't forget to rate us thank you... ");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_activity);
        loadAd();
        fullList();
        // reload reads steps.get(0), so fullList must run before it.
        reload();
    }
    /**
     * Resets the walkthrough to the first entry; the REPEAT button also calls it. View lookups and
     * listener registrations are redone each time, and each new listener replaces the earlier one
     * rather than adding to it.
     */
    private void reload() {
        currentPos = 0;
        REVIEW = findViewById(R.id.review);
        SHARE = findViewById(R.id.share);
        REPEAT = findViewById(R.id.repeat);
        title = findViewById(R.id.title);
        textView = findViewById(R.id.p);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        contentLayout = findViewById(R.id.content);
        finalLayout = findViewById(R.id.final0);
        image = findViewById(R.id.image);
        // Undoes the switch to the final panel that the next handler makes after the last entry.
        contentLayout.setVisibility(View.VISIBLE);
        finalLayout.setVisibility(View.GONE);
        prev.setVisibility(View.INVISIBLE);
        title.setText("STEP " + (currentPos + 1));
        textView.setText(steps.get(currentPos));
        // Now points at entry 1, the one the first next press will show.
        currentPos++;

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With nine entries, successive presses show indices 1 through 8. The press that
                // shows index 8 titles it RATE US and leaves currentPos at 9.
                if (currentPos < steps.size()) {
                    if (currentPos == steps.size() - 1) {
                        title.setText("RATE US ");
                    } else {
                        title.setText("STEP " + (currentPos + 1));
                    }
                    if (steps.get(currentPos).equals("image-1")) {
                        textView.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.g, null));
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        textView.setText(steps.get(currentPos));
                    }
                    currentPos++;
                    // The entry just shown is past the first, so going back becomes possible.
                    if (currentPos > 0) {
                        prev.setVisibility(View.VISIBLE);
                    }

                    // The checkpoints fall right after showing indices 1, 3, 5 and 7. A loaded ad
                    // is shown at once; otherwise reloadAd fetches one that shows itself when it
                    // loads.
                    if(currentPos == 2 || currentPos == 4 || currentPos == 6 || currentPos == 8){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }else{
                            reloadAd();
                        }
                    }
                } else {
                    // The cursor is already past the end, so there is nothing more to show.
                    next.setVisibility(View.INVISIBLE);
                    prev.setVisibility(View.VISIBLE);
                }
                // This runs after the step above, so the press that shows the last entry
                // immediately swaps the content for the final panel. With nine entries, that
                // happens when currentPos reaches 9.
                if (currentPos == steps.size()) {
                    contentLayout.setVisibility(View.GONE);
                    finalLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moves the cursor back one and shows the entry at the new index. For example,
                // with currentPos 3 it shows index 2 and leaves currentPos at 2.
                if (currentPos > 0) {
                    next.setVisibility(View.VISIBLE);
                    currentPos--;
                    if (currentPos == steps.size() - 1) {
                        title.setText("RATE US ");
                    } else {
                        title.setText("STEP " + (currentPos + 1));
                    }
                    if (steps.get(currentPos).equals("image-1")) {
                        textView.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.g, null));

                    } else {
                        textView.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        textView.setText(steps.get(currentPos));
                    }
                    // At the first entry there is nothing further back, so prev is hidden.
                    if (currentPos == 0) {
                        prev.setVisibility(View.INVISIBLE);
                        next.setVisibility(View.VISIBLE);
                    }
                } else {
                    next.setVisibility(View.VISIBLE);
                    prev.setVisibility(View.INVISIBLE);
                }
            }
        });
        REVIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMyApp(true);
            }
        });
        SHARE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share; createChooser lets the user pick the receiving app each time.
                String shareBody = "Download " + getString(R.string.app_name) + " garriria.guide";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " Download App!");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share"));

            }
        });
        REPEAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    /**
     * Opens this app's store listing by package name, trying a market: link first.
     */
    public void goToMyApp(boolean googlePlay) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
