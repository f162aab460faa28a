/*
 * Screen that dims its window to 10 percent brightness while showing and closes on a tap, a
 * drawer-close request or a pause. On resume it records the window's brightness. On pause it
 * writes that value back, starts the intent that intentHelper builds from the launching intent,
 * and finishes itself. setBrightness turns a percentage into the window's 0 to 1 brightness and
 * keeps the screen on.
 */
package de.ralribex.droid.dim;

import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import de.ralribex.droid.R;

import unnamed.AppContext2;
import unnamed.BaseActivity;
import unnamed.FinishActivityTask;
import unnamed.ReceiverInfo;
import unnamed.ResourceConfig;

public class DimActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Window brightness on a 0 to 1 scale, captured on resume and restored on pause; it starts at
	 * full brightness.
	 */
	public float				brightness = 1f;

	public FinishActivityTask	dimHelper;

	public AppContext2			intentHelper;

	@Override
	public final int getHelpId()
	{
		return 59999;
	}

	@Override
	public final ReceiverInfo getReceiverInfo()
	{
		// Created on the first request and reused afterwards.
		if (dimHelper == null) dimHelper = new FinishActivityTask(this);
		return dimHelper;
	}

	@Override
	public final int getCurrentMenuItemId()
	{
		return R.id.menuDim;
	}

	@Override
	public final int getTitleResId()
	{
		return R.string.dim;
	}

	@Override
	public final int getIconResId()
	{
		return R.drawable.ic_menu_brightness;
	}

	@Override
	public final boolean closeDrawerIfOpen()
	{
		// Instead of closing a drawer, the screen finishes itself and reports the request as
		// handled.
		finishSelf();
		return true;
	}

	@Override
	public final void initContent()
	{
		setContentView(R.layout.activity_dim);

		// Volume keys adjust music volume while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final DimView content = (DimView) findViewById(R.id.dim_content);
		content.setOnClickListener(this);

		intentHelper = new AppContext2(this, getIntent());
	}

	/**
	 * A negative stored brightness, such as -1 when the window has no override, is flipped to
	 * positive, so -1 becomes 1 and onPause later restores 100 percent.
	 */
	@Override
	public final void onAfterResume()
	{
		// fetch current brightness from system
		brightness = getWindow().getAttributes().screenBrightness;
		// fetch auto-brightness
		if (brightness < 0) this.brightness *= -1f;

		// set brightness to very low
		setBrightness(10);
	}

	@Override
	public void onClick(View v)
	{
		finishSelf();
	}

	/**
	 * Converts the saved brightness back to percent, so 0.5 becomes 50, and restores it before
	 * launching the next intent and finishing.
	 */
	@Override
	public final void onPause()
	{
		// reset brightness to its original state
		setBrightness((int) (brightness * 100));

		((ContextWrapper) intentHelper.context).startActivity(intentHelper.buildIntent());
		super.onPause();

		// finish
		finishSelf();
	}

	@Override
	public final ResourceConfig createActivityInfo()
	{
		return new ResourceConfig();
	}

	/**
	 * set the brightness of the window in percent
	 * 
	 * @param brightness
	 */
	public final void setBrightness(int brightness)
	{
		// Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100; an input of 10 is
		// then stored as 0.1f.
		if (brightness < 0)
			brightness = 0;
		else if (brightness > 100) brightness = 100;

		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.screenBrightness = brightness / 100f;
		// Keep-screen-on is added to the existing flags and is never cleared here.
		attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(attrs);
	}
}
