/*
 * Builds a menu of guide pages from HTML assets, renders one row per entry into a container, and
 * opens ContentActivity with the chosen page's HTML. An entry whose content is the marker "review"
 * becomes a rate row that opens the store listing. The marker "ad" becomes a row holding a banner
 * ad. A click counter in onCreate requests self-showing interstitials on some page opens, while
 * loadAd only preloads one at start.
 */
package garriria.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends Activity {
    private InterstitialAd mInterstitialAd;
    /**
     * Counts page opens. It runs from 1 to 10 and then resets to 0, and ads are requested at 2, 5
     * and 8.
     */
    private int count = 0;
    private void loadAd() {
        // Create the InterstitialAd and set the adUnitId (defined in values/strings.xml).
        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("3C8590934EEC8BC0BFC4BB76D896C9AD")
                .addTestDevice("4AAE836D80D95083F82DFFBF607229D9")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }
    /**
     * Replaces the current interstitial with a new one that shows itself as soon as it loads.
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
     * List order sets row order. Five entries carry asset HTML, which is empty if an asset cannot
     * be read. The last two carry the "review" and "ad" markers that putData turns into special
     * rows, so their content must stay exactly these strings. The ad entry has no title or
     * subtitle, and putData never reads them for it.
     */
    public List<StepObj> getHtml() {
        List<StepObj> Item = new ArrayList<>();
        Item.add(StepObj.newObj()
            .setContent(ReadFromfile("html/introduction.html", this))
            .setTitle("introduction")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent(ReadFromfile("html/how-to.html", this))
            .setTitle("how to")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent(ReadFromfile("html/guide.html", this))
            .setTitle("guide")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent(ReadFromfile("html/tips.html", this))
            .setTitle("tips")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent(ReadFromfile("html/walktrought.html", this))
            .setTitle("walktrought")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent("review")
            .setTitle("garriria.guide")
            .setSubtitle("How to play"));
        Item.add(StepObj.newObj()
            .setContent("ad"));
        return Item;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu_activity);
        loadAd();
        // The click listener captures this list, so positions passed back index into it.
        List<StepObj> Item = getHtml();
        putData(Item, new Listener() {
            @Override
            public void onClick(int position) {
                // The 2nd, 5th and 8th opens request an interstitial. On the 10th the count
                // resets, so the 12th, 15th and 18th opens request one again.
                count ++;
                if(count == 2 || count == 5 || count == 8 ){
                    reloadAd();
                }
                if(count == 10){
                    count = 0;
                }
                Intent i = new Intent(MenuActivity.this, ContentActivity.class);
                // ContentActivity receives the raw HTML string under the key "data".
                i.putExtra("data", Item.get(position).getContent());
                startActivity(i);
            }
        });
    }
    /**
     * Row click callback. position is the index in the full entry list, marker entries included.
     */
    public interface Listener {
        void onClick(int position);

    }
    /**
     * Clears the container first, so a second call does not duplicate rows. Each entry yields one
     * row: "ad" becomes a banner, "review" becomes a rate row, and anything else becomes a page
     * row whose click reports its index.
     */
    private void putData(List<StepObj> lesson, final Listener mListener) {
        LinearLayout container = findViewById(R.id.container);
        container.removeAllViews();
        for (int i=0;i<lesson.size();i++){
            if (!lesson.get(i).getContent().equals("ad")){
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With no parent given, the root's layout_ attributes are dropped and addView
                // supplies default params.
                final View view = inflater.inflate(R.layout.item, null);
                LinearLayout item = view.findViewById(R.id.item);
                TextView title = view.findViewById(R.id.title);
                TextView subtitle = view.findViewById(R.id.subtitle);
                if(!lesson.get(i).getContent().equals("review")){
                    title.setText(lesson.get(i).getTitle().toUpperCase());
                    subtitle.setText(lesson.get(i).getSubtitle());
                    // Copied to a final local so the anonymous listener captures this row's index.
                    final int finalI = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null){
                                mListener.onClick(finalI);
                            }
                        }
                    });
                }else {
                    if (lesson.get(i).getContent().equals("review")){
                        title.setText("RATE US");
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                              goToMyApp(true);
                            }
                        });
                        subtitle.setText("Please rate 5 stars");
                    }
                }
                container.addView(view);
            }else {
                if (lesson.get(i).getContent().equals("ad")){
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.ad_item, null);
                    AdView mAdView = view.findViewById(R.id.adView);
                    // Each ad row starts loading its own banner as soon as the row is built.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("3C8590934EEC8BC0BFC4BB76D896C9AD")
                            .build();
                    mAdView.loadAd(adRequest);
                    container.addView(view);
                }
            }
        }
    }

    /**
     * Opens the store listing the same way as the walkthrough screen: a market: link first, then
     * the web listing if no app handles it.
     */
    public void goToMyApp(boolean googlePlay) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * Reads a text asset line by line and joins the lines with no separator, so a line break
     * between two words fuses them. Any error is swallowed and whatever was read so far is
     * returned, or an empty string if the asset could not be opened.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_STREAMING);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Closes every reader and stream that was opened; a failure while closing is ignored.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }
    /**
     * Sends a plain-text message with the app name through a chooser.
     */
    private void share() {
        String shareBody = "Download " + getString(R.string.app_name) + " garriria.guide";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " Download App!");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}
