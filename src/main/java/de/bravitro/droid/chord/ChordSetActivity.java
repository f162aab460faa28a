/*
 * Chord set screen around a ChordSetCC view: it fills the view with chord names and a tuning from
 * the launching intent, and on confirm returns the view's chord names to the caller with
 * RESULT_OK. Actions go to the view first, then to the confirm case here, then to the base class.
 */
package de.bravitro.droid.chord;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import unnamed.ActionPlacement;
import unnamed.ActivityClickListener;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.Tuning;

public class ChordSetActivity extends BaseActivity {
	public ChordSetCC chordSetView;

	/**
	 * Since super is not called, the view's contents come only from the intent in initContent and
	 * onNewIntent.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// skips restoring the saved state
	}
	
	@Override
	public final int getHelpId() {
		return 59999;
	}


	@Override
	public final int getTitleResId() {
		return 2131821805;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131296737;
	}

	@Override
	public final boolean accepts(int aActionId) {
		// The view gets the first chance at every action, so an id it accepts never reaches the
		// switch below.
		if (chordSetView.accepts(aActionId)) {
			return true;
		}
		switch (aActionId) {
		case 2131297757:
			Intent sendIntent = new Intent();
			// Uses the same chordNames key that loadFromIntent reads, so a caller can pass the
			// result back in.
			sendIntent.putExtra("chordNames", chordSetView.getChordNames());
			finishWithResult(sendIntent, RESULT_OK);
			return true;

		default:
			return super.accepts(aActionId);
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131492925);

		// The cast requires the view at this id in the layout to be a ChordSetCC.
		chordSetView = (ChordSetCC) findViewById(2131296738);
		chordSetView.setShowTitle(false);
		
		loadFromIntent(getIntent());
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadFromIntent(intent);
	}
	
	@Override
	public final void populateActionMenu(MenuBuilder2 aMenuBuilder) {
		aMenuBuilder.addItem(2131297923,
				null, 2131231167,
				ActionPlacement.BOTTOM, null).setOnClick(
				new ActivityClickListener(this, 0));

		aMenuBuilder.addItem(2131296353,
				null, 2131231115,
				ActionPlacement.BOTTOM, null);
		aMenuBuilder.addItem(2131297757,
				null, 2131231146,
				ActionPlacement.BOTTOM, null).setOnClick(
				new ActivityClickListener(this, 1));

		super.populateActionMenu(aMenuBuilder);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(2131821805, 2131821806, getHelpId(), null);
	}

	@Override
	public final int getIconResId() {
		return 2131231147;
	}

	public final void loadFromIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			Serializable cn = bundle.getSerializable("chordNames");
			if (cn != null) {
				// Assumes a String array; each extra is applied only when present, so a new intent
				// without it keeps the view's current value.
				chordSetView.setChordNames((String[]) cn);
			}

			Serializable tuning = bundle.getSerializable("tuning");
			if (tuning != null) {
				chordSetView.setTuning((Tuning) tuning);
			}
		}
	}
}
