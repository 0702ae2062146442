package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Picks the solfeggio step (1 to 7) that Action starts on and, in the timer dialog, how long each
 * step lasts. The sessions read action and minutes and keep their countdown in myTimer.
 */
public class MainActivity extends Activity {
	public static int action;
	/** Length of each step in minutes; 1000 is the endless choice. */
	public static int minutes = 1000;
	public static CountDownTimer myTimer;
	public static int AdsOnOff = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_new_meditations);

		int[] steps = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
				R.id.imageView5, R.id.imageView6, R.id.imageView7};
		for (int i = 0; i < steps.length; i++) {
			final int step = i + 1;
			findViewById(steps[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					action = step;
					startActivity(new Intent(getApplicationContext(), Action.class));
				}
			});
		}

		findViewById(R.id.imageViewFreqInfo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buildDialog(R.layout.freq_info, true).show();
			}
		});

		final ImageView timer = (ImageView) findViewById(R.id.imageViewTimer);
		final Dialog dialogTimer = buildDialog(R.layout.timer_dialog, false);
		final int[] choices = {R.id.imageViewM1, R.id.imageViewM3, R.id.imageViewM5, R.id.imageViewM7,
				R.id.imageViewM10, R.id.imageViewInfi};
		final int[] lengths = {1, 3, 5, 7, 10, 1000};
		for (int i = 0; i < choices.length; i++) {
			final int length = lengths[i];
			final ImageView choice = (ImageView) dialogTimer.findViewById(choices[i]);
			choice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					minutes = length;
					// The chosen length is tinted blue, the others white; the timer icon is blue
					// for any finite length.
					for (int id : choices) {
						((ImageView) dialogTimer.findViewById(id)).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
					}
					choice.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
					timer.setColorFilter(length == 1000 ? Color.WHITE : Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
				}
			});
		}
		((ImageView) dialogTimer.findViewById(R.id.imageViewInfi)).setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		dialogTimer.findViewById(R.id.imageViewOK).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogTimer.cancel();
			}
		});
		timer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogTimer.show();
			}
		});
	}

	private Dialog buildDialog(int layout, boolean cancelable) {
		Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Back to endless, which the timer dialog shows as chosen when this screen opens again.
		minutes = 1000;
		finish();
	}
}
