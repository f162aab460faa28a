/*
 * Shows one tuning as a compact, clickable block: a name line with the tuning's frets, an optional
 * capo line and an icon. onFinishInflate inflates the layout and wires the click listeners.
 * setTuning stores a tuning and calls refresh, which renders that tuning or, when none is set, the
 * app's default. The host context must be a BaseActivity, since the constructor casts it.
 */
package de.bravitro.droid.tuning;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.Accessibility;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.ChordFormatter;
import unnamed.Refreshable;
import unnamed.Tuning;
import unnamed.TuningClickListener;

public class TuningCC extends LinearLayout implements Refreshable {

	public final BaseActivity activity;
	public boolean noDescription;
	public Tuning tuning;
	/**
	 * Shows the icon when true; like noDescription, a change takes effect only on the next
	 * refresh.
	 */
	public boolean supportChangeTuning = true;
	public TextView nameView;
	public TextView infoView;
	public ImageView iconView;

	public TuningCC(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity) context;
	}

	@Override
	public final void refresh() {
		// There is nothing to fill in before onFinishInflate has bound the views.
		if (nameView == null) {
			return;
		}

		Tuning tuning = getTuning();

		String htmlText = tuning.label + "  (" + ChordFormatter.formatFrets(tuning) + ")";
		// App.chordEngine is passed as the image getter, so any image tags in the text are
		// resolved through it.
		Spanned html = Html.fromHtml(htmlText, App.chordEngine, null);
		// Accessibility always gets the full text with frets, even when only the label is shown.
		Accessibility.setContentDescription(nameView, html);

		if (noDescription) {
			nameView.setText(tuning.label);
		} else {
			nameView.setText(html);
		}

		// The capo line reads two spaces, the capo text, a colon and getMaxCapo, such as ": 2";
		// without a capo the line is hidden.
		if (tuning.hasCapo()) {
			String s;
			String c = activity.getString(R.string.capo);
			s = "  " + c + ": " + String.valueOf(tuning.getMaxCapo());
			infoView.setText(s);
			Accessibility.setContentDescription(infoView, s);
			infoView.setVisibility(View.VISIBLE);
		} else {
			infoView.setVisibility(View.GONE);
		}

		iconView.setVisibility(supportChangeTuning ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onResume() {
		// nop
	}

	@Override
	public final void onPause() {
		// nop
	}

	public Tuning getTuning() {
		if (tuning == null) {
			// A null tuning, including one passed to setTuning, makes the block show the app
			// default.
			return AppContext.get().getDefaultTuning();
		}
		return tuning;
	}

	@Override
	public final void onDestroy() {
		// nop
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
		inflater.inflate(R.layout.tuning_cc, this);

		infoView = (TextView) findViewById(R.id.tuning_line2);

		nameView = (TextView) findViewById(R.id.tuning_line1);
		nameView.setMovementMethod(LinkMovementMethod.getInstance());
		nameView.setClickable(true);

		// The name line gets a listener built with argument 0, while the capo line and the icon
		// share one listener built with argument 1.
		nameView.setOnClickListener(new TuningClickListener(this, 0));
		TuningClickListener tuningListener = new TuningClickListener(this, 1);
		infoView.setClickable(true);
		infoView.setOnClickListener(tuningListener);

		iconView = (ImageView) findViewById(R.id.tuning_icon);
		iconView.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(R.drawable.icon_new, R.attr.themeTuningC));
		iconView.setOnClickListener(tuningListener);
		Accessibility.setContentDescription(iconView, activity.getString(R.string.capo));
	}

	public void setNoDescription(boolean noDescription) {
		this.noDescription = noDescription;
	}

	public void setSupportChangeTuning(boolean supportChangeTuning) {
		this.supportChangeTuning = supportChangeTuning;
	}

	public void setTuning(Tuning tuning) {
		this.tuning = tuning;
		refresh();
	}
}
