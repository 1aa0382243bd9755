/*
 * Write menu in full-screen landscape, with two buttons in the game's bold font: one opens the
 * letter-tracing screen and the other opens the fill-color screen. Both switches use the same
 * enter and exit animations.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

public class WriteScreenActivity extends Activity {

	private Button btnLearnToWrite, btnFillColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.write_screen);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		btnLearnToWrite = (Button) findViewById(R.id.btnLearnToWrite);
		btnFillColor = (Button) findViewById(R.id.btnFillColor);

		// The font is loaded from assets once and shared by both buttons.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/ashcanbb_bold.ttf");
		btnLearnToWrite.setTypeface(typeface);
		btnFillColor.setTypeface(typeface);

		btnLearnToWrite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent learnToWriteIntent = new Intent(getApplicationContext(),
						WriteLetterActivity.class);
				startActivity(learnToWriteIntent);
				// Called right after startActivity, so the enter and exit animations apply to this
				// screen change.
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});

		btnFillColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent fillColorIntent = new Intent(getApplicationContext(),
						FillColorActivity.class);
				startActivity(fillColorIntent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});

	}

}
