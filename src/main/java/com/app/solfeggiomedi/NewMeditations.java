package com.app.solfeggiomedi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Selection of the new meditations. The album sets newAlbumNum and newVideoURL and opens
 * MainActivityNewMeditations, where its step and length are picked.
 */
public class NewMeditations extends Activity {
	public static int newAlbumNum;
	public static String newVideoURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_meditations);
		findViewById(R.id.imageNewAlbum1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAlbumNum = 1;
				newVideoURL = getString(R.string.stream_base_url) + "new" + newAlbumNum + ".mp4";
				startActivity(new Intent(getApplicationContext(), MainActivityNewMeditations.class));
			}
		});
	}
}
