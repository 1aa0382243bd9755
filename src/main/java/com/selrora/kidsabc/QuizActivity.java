/*
 * Runs a fullscreen, landscape spelling quiz. loadGame picks a random word, gives it and arrays
 * sized to its length to a DrawView_Quiz, asks the view to set up its letters, and shows the
 * picture named after the word. A sun animation runs only while the window has focus. Back presses
 * alternate between maybe showing an interstitial ad and leaving the screen.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

public class QuizActivity extends Activity {
    int questionIndex=0;
    DrawView_Quiz quizView;
    public ImageView sunImage;
    public ImageView image;
    AnimationDrawable sunAnimation;

    /**
     * Each word needs a drawable named words_ plus the word. The list has 38 entries with "cherry"
     * at indexes 3 and 6, so cherry is picked with chance 2 in 38.
     */
    String[] spellings = new String[] {
            "apple", "bird", "bike", "cherry", "camel",
            "carrot", "cherry", "duck", "donut", "elephant",
            "flower", "grapes", "gloves", "hotdog", "iguana",
            "ladybug", "lion", "laptop", "monkey", "mouse",
            "orange", "plane", "parrot", "phone", "pizza",
            "queen", "radio", "snake", "sheep", "shark",
            "table", "truck", "umbrella", "vase", "watch",
            "yacht", "yarn", "zebra"
    };

    private InterstitialAd mInterstitialAd;

    // pressed back button 2 times to quit
    private static int backPressed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.quiz_screen);

        admobBanner();

        // These views must be found before loadGame, which writes into quizView and image.
        quizView = (DrawView_Quiz) findViewById(R.id.drawview6);
        image = (ImageView) findViewById(R.id.image_quiz);
        sunImage = (ImageView) findViewById(R.id.sunAnimation_quiz);
        sunImage.setBackgroundResource(R.drawable.sun_anim_quiz);
        loadGame();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void admobBanner() {
        AdView adView = (AdView) this.findViewById(R.id.ad);
        AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequestBanner);
    }

    public void loadGame() {
        // Math.random is in [0,1), so the product truncates to 0..37; for example, 0.5 × 38 = 19
        // picks "mouse".
        questionIndex = (int)(Math.random()*spellings.length);
        quizView.spelling = spellings[questionIndex];
        quizView.spellLength = spellings[questionIndex].length();
        // All three arrays are allocated new before randomLetters runs, each sized to the word, so
        // "mouse" gives five slots in each.
        quizView.blankPoints = new Point[quizView.spellLength];
        quizView.letterPoints = new Point[quizView.spellLength];
        quizView.oldLetterPoints = new Point[quizView.spellLength];
        quizView.randomLetters();

        String imageName = "drawable/words_" + spellings[questionIndex];
        // getIdentifier looks the drawable up by name at runtime and returns 0 when no drawable
        // has that name.
        int imageResource = getResources().getIdentifier(imageName, "drawable", getPackageName());
        image.setImageResource(imageResource);
    }
    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // The cast holds because onCreate set sun_anim_quiz as the background, and starting the
        // animation is put off until the window has focus.
        sunAnimation = (AnimationDrawable) sunImage.getBackground();
        if (focus) {
            sunAnimation.start();
        } else {
            sunAnimation.stop();
        }
    }
    @Override
    public void onResume() { super.onResume(); }
    @Override
    public void onPause() { super.onPause(); }
    @Override
    public void onBackPressed() {
        // Static toggle shared with any other instance: an odd press leaves it at 1 and stays
        // here, and the next press brings it to 0 and exits.
        backPressed = (backPressed + 1) % 2;
        if (backPressed != 0) {
            Log.i("hackyhack_publish", "mInterstitialAd");
            // show only 20% of time
            if (Random.random.nextInt(100) < 20 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else {
            super.onBackPressed();
            quizView.cleanAllData();
            // spellings is set to null after leaving, so loadGame would fail if it were called on
            // this instance again.
            spellings = null;
            // request garbage collection
            System.gc();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
