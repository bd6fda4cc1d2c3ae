// Stand-in for the YouTube Android Player API (not served here; the videos are not streamed): the
// player view keeps the id of the video it was asked to load and shows it as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	private final TextView screen;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screen = new TextView(context);
		addView(screen);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void loadVideo(String videoId) {
				screen.setText(videoId);
			}

			@Override
			public void setPlayerStyle(PlayerStyle style) {
			}
		}, false);
	}
}
