package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.kidsabc.utils.Random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Find game: names one letter and shows three phonics pictures, that letter's and two others, in
 * random places. The right tap is marked and the next round follows; a wrong tap is marked and
 * the round stays.
 */
public class FindImageActivity extends Activity {

	private static final long NEXT_ROUND_DELAY = 1000;

	private TextView txtLetter;
	private ImageView[] images;
	/** Index of the letter to find; each picture's tag holds the index of its letter. */
	int answer;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.find_screen);

		txtLetter = (TextView) findViewById(R.id.txtFindLetter);
		images = new ImageView[] { (ImageView) findViewById(R.id.findImage1),
				(ImageView) findViewById(R.id.findImage2), (ImageView) findViewById(R.id.findImage3) };
		for (ImageView image : images) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((Integer) v.getTag() == answer) {
						v.setBackgroundColor(Color.rgb(102, 187, 106));
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadRound();
							}
						}, NEXT_ROUND_DELAY);
					} else {
						v.setBackgroundColor(Color.rgb(239, 83, 80));
					}
				}
			});
		}
		loadRound();
	}

	private void loadRound() {
		int count = LettersWithObjectActivity.clipart.length;
		List<Integer> letters = new ArrayList<Integer>();
		answer = Random.random.nextInt(count);
		letters.add(answer);
		while (letters.size() < images.length) {
			int other = Random.random.nextInt(count);
			if (!letters.contains(other)) {
				letters.add(other);
			}
		}
		Collections.shuffle(letters, Random.random);
		txtLetter.setText(LettersWithObjectActivity.alphabates[answer]);
		for (int i = 0; i < images.length; i++) {
			images[i].setImageResource(LettersWithObjectActivity.clipart[letters.get(i)]);
			images[i].setTag(letters.get(i));
			images[i].setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
}
