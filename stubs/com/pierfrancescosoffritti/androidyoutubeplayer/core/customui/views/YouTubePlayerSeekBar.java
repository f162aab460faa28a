// Stand-in for android-youtube-player's YouTubePlayerSeekBar (custom-ui module,
// com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views), which no Maven registry
// serves: a seek bar between the current time and the video's duration. Written from this app's
// callers; only what they call.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class YouTubePlayerSeekBar extends LinearLayout {

    private final TextView videoCurrentTimeTextView;
    private final SeekBar seekBar;
    private final TextView videoDurationTextView;

    public YouTubePlayerSeekBar(Context context) {
        this(context, null);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        videoCurrentTimeTextView = new TextView(context);
        videoCurrentTimeTextView.setText("0:00");
        seekBar = new SeekBar(context);
        videoDurationTextView = new TextView(context);
        videoDurationTextView.setText("0:00");
        addView(videoCurrentTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(videoDurationTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getVideoDurationTextView() {
        return videoDurationTextView;
    }

    /** Colour of the bar's thumb and progress. */
    public void setColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        seekBar.setThumbTintList(tint);
        seekBar.setProgressTintList(tint);
    }
}
