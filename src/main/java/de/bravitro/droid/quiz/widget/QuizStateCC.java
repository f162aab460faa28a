/*
 * Shows a quiz's status as three text lines (state, HTML feedback and duration), each colored
 * according to the current AnswerResult. The child views exist only once onFinishInflate has
 * inflated the layout into this view, and refresh does nothing until then. Each setter stores its
 * value and restyles only the matching view. setFeedbackAndResult also starts a pulse for a right
 * answer or a shake for a wrong one, cancelling any animation still running.
 */
package de.bravitro.droid.quiz.widget;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.App;
import unnamed.AnswerResult;
import unnamed.HtmlUtil;
import unnamed.ObjectUtil;
import unnamed.Refreshable;
import unnamed.ThemeDrawables;

public class QuizStateCC extends LinearLayout implements Refreshable {
	public HtmlTextView feedbackView;
	public TextView stateView;
	public TextView durationView;

	public String feedback;
	/**
	 * Starts as Inactive so the color switches always have a result to read.
	 */
	public AnswerResult result = AnswerResult.Inactive;
	public String state;
	public String duration;
	public Animation animation;

	public QuizStateCC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		((Activity) getContext()).getLayoutInflater().inflate(2131493151, this);

		feedbackView = findViewById(2131297155);
		stateView = findViewById(2131298376);
		durationView = findViewById(2131297044);
	}

	public void setTextSize(int size) {
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public final void refresh() {
		// Still null before inflation, when there is nothing to update.
		if (feedbackView == null) {
			return;
		}

		updateStateView();
		updateFeedbackView();
		updateDurationView();
	}

	public final void onReset() {
	}

	public final void onShow() {
	}

	public final void onHide() {
	}

	public final void setFeedbackAndResult(String feedback, AnswerResult result) {
		// The update is skipped only when both feedback and result equal the current values;
		// a change in just one of them is still applied.
		if (ObjectUtil.equal(this.feedback, feedback) && ObjectUtil.equal(this.result, result)) {
			return;
		}
		this.feedback = feedback;
		this.result = result;

		updateFeedbackView();

		// Cancelling first stops a previous pulse or shake from overlapping the new one.
		if (animation != null) {
			animation.cancel();
			animation = null;
		}

		// Grows the feedback to 1.2 times its size around its center over 1000 ms, played once.
		if (this.result == AnswerResult.Right) {
			animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setInterpolator(new AccelerateInterpolator());
			feedbackView.startAnimation(animation);
		} else if (this.result == AnswerResult.Wrong) {
			// Shakes the feedback 5 px left and right, 10 ms per pass, reversing over 10 repeats,
			// about 110 ms in all.
			animation = new TranslateAnimation(-5f, 5f, 0f, 0f);
			animation.setDuration(10);
			animation.setRepeatCount(10);
			animation.setRepeatMode(Animation.REVERSE);

			feedbackView.startAnimation(animation);
		}
	}

	public final void updateDurationView() {
		durationView.setText(duration);
		int themeColorAttribute = R.attr.toneCircleView_ToneCircleView;
		// Ordinals 1 to 3 share one color; any other result keeps the default color.
		switch (result.ordinal()) {
			case 1:
			case 2:
			case 3:
				themeColorAttribute = R.attr.quizStateCC_updateDurationView;
				break;
		}
		durationView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, themeColorAttribute));
	}

	public final void updateFeedbackView() {
		HtmlUtil.setHtml(feedbackView, feedback);
		int themeColorAttribute = R.attr.toneCircleView_ToneCircleView;
		// Unlike the other two views, each of ordinals 1, 2 and 3 picks its own feedback color.
		switch (result.ordinal()) {
			case 1:
				themeColorAttribute = R.attr.quizStateCC_updateDurationView;
				break;
			case 2:
				themeColorAttribute = R.attr.quizStateCC_updateFeedbackView;
				break;
			case 3:
				themeColorAttribute = R.attr.colorAlert;
				break;
		}
		feedbackView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, themeColorAttribute));
	}

	public final void updateStateView() {
		stateView.setText(state);
		int themeColorAttribute = R.attr.toneCircleView_ToneCircleView;
		switch (result.ordinal()) {
			case 1:
			case 2:
			case 3:
				themeColorAttribute = R.attr.quizStateCC_updateDurationView;
				break;
		}
		stateView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, themeColorAttribute));
	}

	public String getFeedback() {
		return feedback;
	}

	public String getState() {
		return state;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * Only the state view is restyled; feedback and duration keep their current text and color.
	 */
	public void setState(String state) {
		this.state = state;
		updateStateView();
	}

	public void setDuration(String duration) {
		this.duration = duration;
		updateDurationView();
	}
}
