/*
 * Shows the current letter of A..Z as capital plus small in a font loaded from assets; next and
 * previous change cnt and call showLetter.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the alphabet one letter at a time, capital and small together ("Aa"); next and previous
 * step through A..Z and wrap both ways.
 */
public class LettersScreenActivity extends Activity {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private TextView txtLetter;
	/**
	 * Index into LETTERS, kept in 0..25 by the wrap in the button handlers.
	 */
	private int cnt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.letters_screen);

		txtLetter = (TextView) findViewById(R.id.txtLetter_big);
		// The font is loaded from the app's assets at this path each time the screen is created.
		txtLetter.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ashcanbb_bold.ttf"));
		showLetter();

		((ImageButton) findViewById(R.id.btnNext_letters)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps from Z back to A.
				cnt = (cnt + 1) % LETTERS.length();
				showLetter();
			}
		});

		((ImageButton) findViewById(R.id.btnPrev_letters)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps from A back to Z.
				cnt = (cnt + LETTERS.length() - 1) % LETTERS.length();
				showLetter();
			}
		});
	}

	private void showLetter() {
		// For cnt 2 this gives "C", and the TextView shows "Cc".
		String letter = LETTERS.substring(cnt, cnt + 1);
		txtLetter.setText(letter + letter.toLowerCase());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the app's enter and exit animations as the screen closes.
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
