// Stand-in for ExoPlayer 2 in the form the app calls it (that form is not served here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
