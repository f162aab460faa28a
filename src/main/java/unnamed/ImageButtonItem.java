/*
 * Beat-picker controller that adds a full-width image button to the given layout and binds it to
 * the value view, range and label provider. The short constructor wraps the array id in an
 * IndexedRange with 1 and a QuizMessageHelper with 0, then delegates. The long constructor fixes
 * the ids passed to the superclass, the subtitle and the OK-button text.
 */
package unnamed;

import de.bravitro.droid.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.ImageButton;

public final class ImageButtonItem extends BeatPickerController {
	public ImageButton imageButton;

	public ImageButtonItem(final BaseActivity _baseActivity,final int _arrayId,final ChordDrawPatternListener _listener) {
		this(_baseActivity,new IndexedRange(_arrayId,1),new QuizMessageHelper(_baseActivity,0),_listener);
	}

	public ImageButtonItem(final BaseActivity _baseActivity,final Range _range,final LabelProvider _labelProvider,final TempoChangeListener _nameProvider) {
		super(_baseActivity,2131820844,_range,_labelProvider,_nameProvider,6,4);
		subtitleId=2131820845;
		setOkButtonText(2131822155);
	}

	@Override
	public final void onViewsCreated() {
		super.onViewsCreated();

		// The binder gets imageButton as addExtraViews set it; if that has not run yet, it
		// receives null. The binder is not stored here.
		new ButtonBinder(activity, valueView,imageButton,range,labelProvider, this);
	}

	@Override
	public final void addExtraViews(final LinearLayout _lin) {
		Context context=_lin.getContext();
		imageButton=new ImageButton(context);
		imageButton.setBackground(App.settingsStore.getAttrDrawable(R.attr.buttonBackgroundCompact));
		
		int buttonHeight=App.settingsStore.getDimensionPixelSize(2131165277);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,buttonHeight);
		imageButton.setLayoutParams(params);
		imageButton.setDrawableSrc(App.settingsStore.getDrawable(2131231099));
		_lin.addView(imageButton);
	}

}
