/*
 * Steps a child through 26 animals, one per letter A–Z, showing the letter, name and picture,
 * playing the spoken name, and playing the animal's own sound when the picture is tapped. A single
 * index, cnt, selects the same position in five parallel arrays. Next and Previous wrap that index
 * around, and StartAnimations reloads the sound, the picture and the slide-in animation for it.
 * Two MediaPlayer fields and one Bitmap field are replaced on each step, with the old one released
 * or recycled first, and they are freed on exit. A banner ad loads at start, and an interstitial
 * is kept loading and may be shown on the first of each pair of back presses, while the second
 * press leaves the screen.
 */
package com.selrora.kidsabc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

public class AnimalsActivity extends Activity {

    /**
     * The listener set in onCreate requests a fresh ad each time one is dismissed.
     */
    private InterstitialAd mInterstitialAd;

	/**
	 * Player for the spoken name; every StartAnimations call replaces it.
	 */
	private MediaPlayer mp = null;
	/**
	 * Player for the animal's own sound, created only when the picture is tapped and released
	 * whenever the animal changes or the screen ends.
	 */
	private MediaPlayer mpAnimalSound = null;
	/**
	 * Static, so the index outlives this activity instance: a screen created again starts at the
	 * same animal until the leaving back press sets it to 0. Its range is 0..25.
	 */
	private static int cnt = 0;
	/**
	 * Bitmap currently shown; scaleDrawable assigns it and StartAnimations recycles the previous
	 * one first.
	 */
	private Bitmap bitmap;
	private TextView txtLetter;
	private TextView txtAnimalName;
	private ImageView animalImg;
	private Animation animalTranslate;
	private ImageButton btnNext;
	private ImageButton btnPrev;
	/**
	 * The letter, name, picture, name-sound and animal-sound arrays are parallel: each holds 26
	 * entries, and entry i of each belongs to the same animal, so they must be edited together.
	 */
	private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	
	private String[] animalName = { "Antelope", "Bull", "Camel", "Deer",
			"Elephant", "Fox", "Giraffe", "Horse", "Iguana", "Jaguar", "Koala",
			"Lion", "Monkey", "Nyala", "Orca", "Panda", "Quoll", "Rabbit",
			"Snake", "Tiger", "Urial", "Vole", "Wolf", "Xerus", "Yak", "Zebra" };

	private int[] animalImages = { R.drawable.antelope, R.drawable.bull,
			R.drawable.camel, R.drawable.deer, R.drawable.animal_elephant,
			R.drawable.fox, R.drawable.giraffe, R.drawable.animal_horse,
			R.drawable.iguana, R.drawable.jaguar, R.drawable.koala,
			R.drawable.animal_lion, R.drawable.monkey, R.drawable.nyala,
			R.drawable.orca, R.drawable.panda, R.drawable.quoll,
			R.drawable.animal_rabbit, R.drawable.snake, R.drawable.tiger,
			R.drawable.urial, R.drawable.vole, R.drawable.wolf,R.drawable.xerus, R.drawable.yak,
			R.drawable.animal_zebra };
	private int[] animalNameSound = { R.raw.animal0, R.raw.animal1,
			R.raw.animal2, R.raw.animal3, R.raw.animal4, R.raw.animal5,
			R.raw.animal6, R.raw.animal7, R.raw.animal8, R.raw.animal9,
			R.raw.animal10, R.raw.animal11, R.raw.animal12, R.raw.animal13,
			R.raw.animal14, R.raw.animal15, R.raw.animal16, R.raw.animal17,
			R.raw.animal18, R.raw.animal19, R.raw.animal20, R.raw.animal21,
			R.raw.animal22, R.raw.animal23, R.raw.animal24, R.raw.animal25, };
	private int[] animalSound = { R.raw.anml0, R.raw.anml1, R.raw.anml2,
			R.raw.anml3, R.raw.anml4, R.raw.anml5, R.raw.anml6, R.raw.anml7,
			R.raw.anml8, R.raw.anml9, R.raw.anml10, R.raw.anml11, R.raw.anml12,
			R.raw.anml13, R.raw.anml14, R.raw.anml15, R.raw.anml16,
			R.raw.anml17, R.raw.anml18, R.raw.anml19, R.raw.anml20,
			R.raw.anml21, R.raw.anml22, R.raw.anml23, R.raw.anml24,
			R.raw.anml25, };

	private ImageView tap;
	private Animation tapBlink;
	private RelativeLayout animalLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.animal_screen);

        admobBanner();

        // The first load starts right away and the listener reloads after each dismissal, so an ad
        // can be ready by the first back press.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// handling some pointers to the drawable views

		btnNext = (ImageButton) findViewById(R.id.btn_animalNext);
		btnPrev = (ImageButton) findViewById(R.id.btn_animalPrev);
		animalImg = (ImageView) findViewById(R.id.animalImage);
		txtLetter = (TextView) findViewById(R.id.letterImg);
		txtAnimalName = (TextView) findViewById(R.id.txt_animal);
		tap = (ImageView) findViewById(R.id.animalTap);
		animalLayout = (RelativeLayout) findViewById(R.id.lyt_animal);
		// The tap hint stays hidden until the picture's slide-in animation ends.
		tap.setVisibility(View.INVISIBLE);

		// Plays the name and shows the picture for the animal cnt points at, which need not be A
		// because cnt is static.
		StartAnimations(cnt);

		txtAnimalName.setText(animalName[cnt]);
		// A screen recreated on a later animal shows its letter and background too; the layout
		// starts at A and forest.
		txtLetter.setText(letters[cnt]);
		// Indices 2, 14 and 22 (Camel, Orca, Wolf) get their own backgrounds.
		if (cnt == 2) {
			animalLayout.setBackgroundResource(R.drawable.desert);
		} else if (cnt == 14) {
			animalLayout.setBackgroundResource(R.drawable.underwater);
		} else if (cnt == 22) {
			animalLayout.setBackgroundResource(R.drawable.snow);
		}

		// handling of Next button

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = AnimationUtils.loadAnimation(
						AnimalsActivity.this, R.anim.fstset);
				btnNext.startAnimation(anim);
				// Any animal sound still playing is released before moving on, so it cannot carry
				// on over the next animal.
				if (mpAnimalSound != null) {
					mpAnimalSound.release();
					mpAnimalSound = null;
				}
				// The old blink is cancelled and the hint hidden again until the next picture
				// finishes sliding in.
				if (tapBlink != null) {
					tapBlink.cancel();
				}
				tap.setVisibility(View.INVISIBLE);
				// Wraps forward: after 25 (Z) the next step is 0 (A).
				cnt++;
				if (cnt > 25) {
					cnt = 0;
				}
				if (cnt == 2) {
					animalLayout.setBackgroundResource(R.drawable.desert);
				} else if (cnt == 14) {
					animalLayout.setBackgroundResource(R.drawable.underwater);
				} else if (cnt == 22) {
					animalLayout.setBackgroundResource(R.drawable.snow);
				} else {
					animalLayout.setBackgroundResource(R.drawable.forest);
				}
				StartAnimations(cnt);
				txtAnimalName.setText(animalName[cnt].toString());
				txtLetter.setText(letters[cnt].toString());

			}
		});

		// handling of Previous button

		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = AnimationUtils.loadAnimation(
						AnimalsActivity.this, R.anim.fstset);
				btnPrev.startAnimation(anim);
				if (mpAnimalSound != null) {
					mpAnimalSound.release();
					mpAnimalSound = null;
				}
				tapBlink.cancel();
				tap.setVisibility(View.INVISIBLE);
				// Wraps backward: before 0 (A) comes 25 (Z).
				cnt--;
				if (cnt < 0) {
					cnt = 25;
				}
				if (cnt == 2) {
					animalLayout.setBackgroundResource(R.drawable.desert);
				} else if (cnt == 14) {
					animalLayout.setBackgroundResource(R.drawable.underwater);
				} else if (cnt == 22) {
					animalLayout.setBackgroundResource(R.drawable.snow);
				} else {
					animalLayout.setBackgroundResource(R.drawable.forest);
				}
				StartAnimations(cnt);
				txtAnimalName.setText(animalName[cnt].toString());
				txtLetter.setText(letters[cnt].toString());

			}
		});

		// handling of AnimalImage for touch event

		animalImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap restarts the sound: the previous player is reset and released and a new
				// one created for the current animal, so rapid taps never stack players.
				if (mpAnimalSound != null) {
					mpAnimalSound.reset();
					mpAnimalSound.release();
					mpAnimalSound = null;
				}
				mpAnimalSound = MediaPlayer.create(getBaseContext(),
						animalSound[cnt]);
				mpAnimalSound.start();
			}
		});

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

	/**
	 * Replaces the name sound and the picture and starts the slide-in. The sound comes from Count
	 * and the picture from the field cnt, and every caller passes cnt as Count, so both refer to
	 * the same animal.
	 */
	@SuppressLint("NewApi")
	private void StartAnimations(int Count) {

		if (mp != null) {
			mp.reset();
			mp.release();
			mp = null;
		}
		mp = MediaPlayer.create(getBaseContext(), animalNameSound[Count]);
		mp.start();
		// The old bitmap is recycled before the next is decoded, so two full pictures are not held
		// at once; scaleDrawable reassigns the field.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		} else {
			bitmap = null;
		}
		scaleDrawable(animalImages[cnt]);
		animalImg.setImageBitmap(bitmap);
		animalTranslate = AnimationUtils.loadAnimation(this,
				R.drawable.letters_translate);
		animalImg.startAnimation(animalTranslate);
		// A placeholder blink exists from the start, so Next and Previous have something to cancel
		// before the slide-in ends and the real blink is made.
		tapBlink = new AlphaAnimation(0.0f, 1.0f);

		animalTranslate.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				tap.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {

				// once the image has slid in, blink the tap hint
				tap.setVisibility(View.VISIBLE);
				// Fades from 0 to 1 over 500 ms and back again, repeating endlessly after a 50 ms
				// offset, so one on-off cycle of the hint takes about a second.
				tapBlink = new AlphaAnimation(0.0f, 1.0f);
				tapBlink.setDuration(500);
				tapBlink.setStartOffset(50);
				tapBlink.setRepeatMode(Animation.REVERSE);
				tapBlink.setRepeatCount(Animation.INFINITE);
				tap.startAnimation(tapBlink);
			}
		});
	}

	/**
	 * Decodes the drawable and copies it into a mutable ARGB_8888 bitmap. The copy is stored in
	 * the bitmap field as well as returned, and StartAnimations reads the field.
	 */
	@SuppressLint("NewApi")
	private Bitmap scaleDrawable(int drawable) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		bitmap = BitmapFactory.decodeResource(getResources(), drawable, options)
				.copy(Bitmap.Config.ARGB_8888, true);
		return bitmap;
	}

    /**
     * Static toggle shared by every instance of this class: odd presses set it to 1 and even
     * presses to 0.
     */
    private static int backPressed = 0;

    @SuppressLint("NewApi")
	@Override
	public void onBackPressed() {

        // Example: from 0, the first press makes it 1 and only offers an ad; the second makes it 0
        // and leaves; a third starts the cycle again.
        backPressed = (backPressed + 1) % 2;

        if(backPressed != 0) {

            Log.i("hackyhack_publish", "mInterstitialAd");

            // nextInt(100) gives 0..99, so 20 of the 100 values pass, and nothing shows unless an
            // ad has finished loading.
            if(Random.random.nextInt(100) < 20 && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            }
        }
        else {

            // Each release step is wrapped on its own, so a failure in one does not stop the rest.
            try {
                mp.reset();
                mp.release();
                mp = null;
            } catch (Exception e) {
            }
            try {
                if (mpAnimalSound != null) {
                    mpAnimalSound.reset();
                    mpAnimalSound.release();
                    mpAnimalSound = null;
                }
            } catch (Exception e) {

            }
            try {
                System.gc();
            } catch (Exception e) {
            }
            try {
                // Resetting the static index makes the next visit start at A.
                cnt = 0;
            } catch (Exception e) {
            }

            super.onBackPressed();

            this.finish();
            overridePendingTransition(R.anim.enter, R.anim.exit);

        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen is left, its players and the picture, which shows until the window
		// is gone, are freed here.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		if (mpAnimalSound != null) {
			mpAnimalSound.release();
			mpAnimalSound = null;
		}
		// The catch covers a bitmap field that was never set.
		try {
			bitmap.recycle();
		} catch (Exception e) {
		}
	}

}
