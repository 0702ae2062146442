/*
 * Turns a tap on the guided list into the static guidedAlbumNum and guidedURL that ActionGuided
 * reads, then starts that session; Back leaves for the home screen rather than the screen before.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the guided meditations 1 to 80 by title. A tap sets guidedAlbumNum and guidedURL and
 * starts ActionGuided.
 */
public class GuidedMeditationSelection extends Activity {
	public static int guidedAlbumNum;
	public static String guidedURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guided_meditation_selection);
		ListView list = (ListView) findViewById(R.id.listGuided);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions start at 0, so a tap at position 17 gives album 18 and the
				// stream name guided18.mp4 after the base URL string.
				guidedAlbumNum = position + 1;
				guidedURL = getString(R.string.stream_base_url) + "guided" + guidedAlbumNum + ".mp4";
				startActivity(new Intent(getApplicationContext(), ActionGuided.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back always opens MeditationSelection and finishes this list, so the list does not stay
		// under the home screen.
		startActivity(new Intent(getApplicationContext(), MeditationSelection.class));
		finish();
	}
}
