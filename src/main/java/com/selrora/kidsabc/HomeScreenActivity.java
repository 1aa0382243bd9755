/*
 * Runs the landscape, full-screen home menu: onCreate loads a banner ad, may load an interstitial
 * throttled by a timestamp kept in Config, records whether a Wi-Fi or mobile network is active in
 * GlobalClass.isOnline, and wires six image buttons that each open one activity. Every button tap
 * and every onResume compares a random draw against DIALOG_SHOW_PERCENTAGE and may show the
 * rate-and-share dialog instead, so a tap that triggers it does not navigate. The bird and snake
 * frame animations run only while the window has focus. Back does not leave directly: it opens
 * PromoActivity and an exit dialog whose Exit! button finishes this activity.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renbetix.PromoActivity;
import com.selrora.kidsabc.utils.Actions;
import com.selrora.kidsabc.utils.Config;
import com.selrora.kidsabc.utils.Random;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeScreenActivity extends Activity {

	/**
	 * Both animation fields are read from the image views' backgrounds in onWindowFocusChanged,
	 * not in onCreate, so they hold nothing until the window first gains or loses focus.
	 */
	private AnimationDrawable frameAnimation;
	private AnimationDrawable frameAnimationSnake;
	private ImageView imgViewBird;
	private ImageView imgViewSnake;
	private ImageButton btnRead, btnWrite, btnPattern, btnFind, btnPuzzle, btnQuiz;	
	static Context context;
	boolean connected = false;
	int VERSIONSDK_INT;
	ConnectivityManager connectivityManager;
	/**
	 * A fresh instance replaces this on each call to admobInterstitial and it stays null
	 * otherwise, so requestNewInterstitial can only run after admobInterstitial has.
	 */
	private InterstitialAd interstitial;

	public String APPLICATION_DATAENTRYKEY;
	public String APPLICATION_FB_DATAENTRYKEY;
	public SharedPreferences infoprefs, fbinfoprefs;
	boolean dataEntryStatus, fbdataEntryStatus;
	public String DeviceId, formattedNumber, mPhoneNumber, getSimSerialNumber,
			FINGERPRINT, BOARD, deviceBRAND, DEVICE, VERSIONRELEASE,
			VERSIONINCREMENTAL, AndroidVersion, MANUFACTURER, PhoneModel,
			last_track_id, track_country, package_name, Last_Inserted_tarck_id,
			installed_date, user_email_id, acc_type, app_name;
	SimpleDateFormat df;
	Calendar c;
	/**
	 * rateDialog is assigned by both giveReviewDialog and showBuyDialog, so it refers only to the
	 * most recently built of those dialogs.
	 */
	public Dialog rateDialog, proDialog;
	private final static int DIALOG_SHOW_PERCENTAGE = 25;//Chance in percent that the dialog is shown
	String appGooglePlayLink;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature and fullscreen flags are set before setContentView, because
		// requestWindowFeature has to be called before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    setContentView(R.layout.home_screen);
	    // The banner view comes from the inflated layout, so this call has to stay after
	    // setContentView or findViewById finds nothing.
	    admobBanner();
	    
	    // Config.load fills Config.LAST_TIME for the check below; for example, if the last
	    // interstitial was requested 900000 ms (15 minutes) ago the difference is not above
	    // 1200000 and nothing is loaded, while at 1500000 ms one is requested and the current time
	    // is stored and saved.
	    Config.load(this);
		//show admob interstitial at most every 20min
		long currentTime = System.currentTimeMillis();
		if ((currentTime - Config.LAST_TIME) > 1200000) {
			admobInterstitial();
			Config.LAST_TIME = currentTime;
			Config.save(HomeScreenActivity.this);
		}
	    // Check Internet Connection
		  try {
			  // connected starts false and becomes true only when the active network is available,
			  // connected and of Wi-Fi or mobile type; any other type, a null active network or an
			  // exception thrown here leaves it false.
			  connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo active_network = connectivityManager.getActiveNetworkInfo();
				if (active_network != null)
				{
					if (active_network.isAvailable() && active_network.isConnected())
					{
					 if (active_network.getType() == ConnectivityManager.TYPE_WIFI && active_network.isConnectedOrConnecting()) {
							this.connected=true;
					 }
					 if (active_network.getType() == ConnectivityManager.TYPE_MOBILE && active_network.isConnectedOrConnecting()) {
							this.connected=true;
					 }
				  }
				}
		    }catch(Exception e){
			    System.out.println("CheckConnectivity Exception: " + e.getMessage());
			    Log.v("Internet Connection Not Present", e.toString());
		    }
		    // The result is published through the static GlobalClass.isOnline flag, which is
		    // rewritten on every onCreate.
		    Log.i("Network Connection:-", String.valueOf(connected));
		    if(connected){
		    	GlobalClass.isOnline = true;
		    }
		    else{
		    	GlobalClass.isOnline = false;
		    }
	    imgViewBird = (ImageView) findViewById(R.id.animationBirdImage_home);
	    // These backgrounds must be animation-list drawables, because onWindowFocusChanged casts
	    // them to AnimationDrawable.
	    imgViewBird.setBackgroundResource(R.drawable.sparrow_anim);
	    
	    imgViewSnake = (ImageView) findViewById(R.id.snakeAnim);
	    imgViewSnake.setBackgroundResource(R.drawable.snake_anim);
	    btnRead = (ImageButton) findViewById(R.id.btnRead);
	    btnWrite = (ImageButton) findViewById(R.id.btnWrite);
	    btnPattern = (ImageButton) findViewById(R.id.btnPattern);
	    btnFind = (ImageButton) findViewById(R.id.btnFind);
	    btnPuzzle = (ImageButton) findViewById(R.id.btnPuzzle);
	    btnQuiz = (ImageButton) findViewById(R.id.btnQuiz);
	  
	    // All six listeners follow one pattern: play the fstset animation on the button, then
	    // either show the review dialog and skip navigation, or start the matching activity with
	    // the enter/exit transition; after dismissing the dialog the user has to tap again.
	    btnRead.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
				Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				v.startAnimation(anim);
				// With the threshold of 25, a draw of 24 shows the review dialog and a draw of 25
				// opens ReadScreenActivity.
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent readIntent = new Intent(getApplicationContext(), ReadScreenActivity.class);
			      startActivity(readIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}
			}
	    });
	        
	    
	    btnWrite.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
		    	Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				btnWrite.startAnimation(anim);
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent writeIntent = new Intent(getApplicationContext(), WriteScreenActivity.class);
			      startActivity(writeIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}

	        }
	    });

	    
	    btnPattern.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
		    	Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				btnPattern.startAnimation(anim);
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent patternIntent = new Intent(getApplicationContext(), PatternScreenActivity.class);
			      startActivity(patternIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}

	        }
	    });


	    btnFind.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
		    	Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				btnFind.startAnimation(anim);
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent findIntent = new Intent(getApplicationContext(), FindImageActivity.class);
			      startActivity(findIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}

	        }
	    });


	    btnPuzzle.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
		    	Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				btnPuzzle.startAnimation(anim);
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent puzzleIntent = new Intent(getApplicationContext(), PuzzleActivity.class);
			      startActivity(puzzleIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}

	        }
	    });
	    
	    
	    btnQuiz.setOnClickListener(new OnClickListener() 
	    {
		    public void onClick(View v) 
		    {
		    	Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
				btnQuiz.startAnimation(anim);
				if (Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE) {
					giveReviewDialog();
				} else {
			      Intent quizIntent = new Intent(getApplicationContext(), QuizActivity.class);
			      startActivity(quizIntent);
			      overridePendingTransition(R.anim.enter, R.anim.exit);

				}

	        }
	    });
	}
	
	/**
	 * Loads another ad into the interstitial created by admobInterstitial, so that call has to
	 * have run first.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();

        interstitial.loadAd(adRequest);
    }
	
	//Admob Ad Banner for Home Page
		private void admobBanner(){
			// Loads the banner placed in home_screen under R.id.ad; the emulator is registered as
			// a test device, so runs there receive test ads.
			AdView adView = (AdView)this.findViewById(R.id.ad);
			AdRequest adRequestBanner = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
		    adView.loadAd(adRequestBanner);
		}
		
		//Admob Interstitial Ad for Home Page, shown as soon as it is loaded
		private void admobInterstitial(){
        // A new InterstitialAd is made per call, with its unit id taken from the admob_inst string
        // resource.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inst));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        // The listener calls show() from onAdLoaded, so the ad appears as soon as it arrives; a
        // failed load never reaches onAdLoaded and nothing is shown.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
		}
		
		
		/**
		 * Builds a centered, wrap-content dialog from the prodialog layout on the transparent
		 * style; its yes button animates and dismisses it, and because it is cancelable the back
		 * key also closes it.
		 */
		protected void ProDialog() {
			proDialog = new Dialog(this, R.style.TransparentBackground);
			
			proDialog.setContentView(R.layout.prodialog);
			Window window = proDialog.getWindow();
			window.setGravity(Gravity.CENTER);
	        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        proDialog.setCancelable(true);
	        TextView msgtxt = (TextView) proDialog.findViewById(R.id.prodialog_lblProMsgLink);
			final Button yesbtn = (Button) proDialog.findViewById(R.id.prodialog_yes);
			msgtxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			yesbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
					yesbtn.startAnimation(anim);
					proDialog.dismiss();
				}
			});		
		  proDialog.show();
		}

		/**
		 * Reuses the rate_dialog layout: hides the link text, relabels the right button Share and
		 * sets the five-star request text; the left button opens the store review through
		 * Actions.giveUsReview, the right shares through Actions.shareApp, and each dismisses the
		 * dialog after its action.
		 */
		protected void giveReviewDialog() {
			rateDialog = new Dialog(this, R.style.TransparentBackground);
			
			rateDialog.setContentView(R.layout.rate_dialog);
			Window window = rateDialog.getWindow();
			window.setGravity(Gravity.CENTER);
	        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        rateDialog.setCancelable(true);
	        TextView msgLink = (TextView) rateDialog.findViewById(R.id.rate_dialog_lblProMsgLink);
	        TextView msgText = (TextView) rateDialog.findViewById(R.id.rate_dialog_lblProMsg);
			// These are final because the anonymous listeners below animate them.
			final Button leftBtn = (Button) rateDialog.findViewById(R.id.rate_dialog_left);
			final Button rightBtn = (Button) rateDialog.findViewById(R.id.rate_dialog_right);
			
	        Random.random.nextInt(100);
				rightBtn.setText("Share");
				msgText.setText("Do you Like this app? To keep it FREE, please give us 5 STARS review!");
			msgLink.setVisibility(View.GONE);
			leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
					leftBtn.startAnimation(anim);	
					Actions.giveUsReview(HomeScreenActivity.this);	
					rateDialog.dismiss();
				}
			});
			
			rightBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation anim = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
					rightBtn.startAnimation(anim);
					Actions.shareApp(HomeScreenActivity.this);
					rateDialog.dismiss();
				}
			});		
			rateDialog.show();
		}
	
		/**
		 * Uses the same rate_dialog layout and rateDialog field as giveReviewDialog, but shows
		 * only a left button labelled Buy with a price message; the right button and the link are
		 * hidden.
		 */
		protected void showBuyDialog() {
			rateDialog = new Dialog(this, R.style.TransparentBackground);
			
			rateDialog.setContentView(R.layout.rate_dialog);
			Window window = rateDialog.getWindow();
			window.setGravity(Gravity.CENTER);
	        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        rateDialog.setCancelable(true);
	        TextView msgLink = (TextView) rateDialog.findViewById(R.id.rate_dialog_lblProMsgLink);
	        TextView msgText = (TextView) rateDialog.findViewById(R.id.rate_dialog_lblProMsg);
			Button leftBtn = (Button) rateDialog.findViewById(R.id.rate_dialog_left);
			Button rightBtn = (Button) rateDialog.findViewById(R.id.rate_dialog_right);
			
	        Random.random.nextInt(100);
				leftBtn.setText("Buy");
				rightBtn.setVisibility(View.GONE);
				msgText.setText("Unlock this feature for $2.99");
			msgLink.setVisibility(View.GONE);
			leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			rateDialog.show();
		}


	    /**
	     * AnimationDrawable.start has no effect before the view is attached to a window, so the
	     * frame animations start here once focus arrives rather than in onCreate, and they stop
	     * whenever focus is lost, such as when a dialog or another activity covers the screen.
	     */
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) 
	    {
	        super.onWindowFocusChanged(hasFocus);
	        frameAnimation = (AnimationDrawable)  imgViewBird.getBackground();
	        frameAnimationSnake = (AnimationDrawable)  imgViewSnake.getBackground();

	        
		if (hasFocus) 
		{
			frameAnimation.start();
			frameAnimationSnake.start();
		}
		else
		{
			frameAnimation.stop();
			frameAnimationSnake.stop();

		}
	    }

		/**
		 * onResume runs after onCreate and again on each return from a child screen, so the draw
		 * is repeated each time; a visit can meet the review chance both on the button tap and on
		 * coming back.
		 */
		@Override
		public void onResume() 
	    {
	    	super.onResume();
	    	Log.i("hackyhack","show Interstitial");

				if(Random.random.nextInt(100) < DIALOG_SHOW_PERCENTAGE){
		    		giveReviewDialog();

				}
			}
	    @Override
	    public void onPause() 
	    {
		super.onPause();		
	    }


	    /**
	     * super.onBackPressed is not called, so back never finishes the activity by itself: it
	     * starts PromoActivity and then builds the exit dialog on this activity, which only the
	     * Exit! button turns into a finish.
	     */
	    @Override
		public void onBackPressed ()
		{
	    	
	    	Intent intent = new Intent(HomeScreenActivity.this, PromoActivity.class);
			startActivity(intent);
			exitReviewDialog(); //alert dialog whose neutral button points to Google Play
		 
		}

		/**
		 * Three-button alert: negative finishes this activity, neutral opens the review, positive
		 * opens the URI stored in the download_another_app_package_name string.
		 */
		public void exitReviewDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.download_another_app_text))
					.setNegativeButton("Exit!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// finish() is followed by overridePendingTransition so leaving uses
							// the same enter/exit animations as forward navigation.
							HomeScreenActivity.this.finish();
							System.gc();
							overridePendingTransition(R.anim.enter, R.anim.exit);
						}
					})
					.setNeutralButton("Give Rating!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {

							// Opens this app's own store listing, as the rate dialog's left button does.
							Actions.giveUsReview(HomeScreenActivity.this);

						}
					})
					.setPositiveButton(getString(R.string.download_another_app_button), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							try {
								// ActivityNotFoundException is caught because no installed app may
								// handle ACTION_VIEW for that URI; the failure is only logged and
								// the alert closes as it does for any button.
								startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.download_another_app_package_name))));
							} catch (ActivityNotFoundException e) {
								Log.v("No store app", e.toString());
							}

						}
					});
			builder.show();
		}
}
