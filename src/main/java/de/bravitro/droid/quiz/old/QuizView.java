/*
 * Draws a quiz board of circular markers around a center icon and turns touches into quiz actions.
 * A QuizBoard lays out marker points and radius from the selected QuizSet and the view size.
 * onDraw reads each marker's state from the quiz to pick its drawable, then adds note names, a
 * correct/total counter and a state label in the center. Touching a marker answers while a
 * question is asked or replays that note once answered; touching the center advances or replays
 * the question. Sound goes through the static playNote, which fetches the selected quiz itself.
 */
package de.bravitro.droid.quiz.old;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ChordDef;
import unnamed.DelayedExecutor;
import unnamed.DelayedRunnable;
import unnamed.ChordPlayer;
import unnamed.NoteNotation;
import unnamed.QuizBoard;
import unnamed.QuizSet;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;

public class QuizView extends View {
	public final BaseActivity activity = (BaseActivity) getContext();
	public final Drawable centerIcon = App.settingsStore.getAttrDrawable(R.attr.quizView_init);
	public final Drawable whiteMark = App.settingsStore.getAttrDrawable(R.attr.quizView_init);
	public final Drawable selectedMark = App.settingsStore.getTintedDrawableFromAttr(2131230861, R.attr.themeLabelInactive);
	public final Drawable greenMark = App.settingsStore.getAttrDrawable(R.attr.quizView_init2);
	public final Drawable redMark = App.settingsStore.getDrawableById(2131231587);
	public final Drawable yellowMark = App.settingsStore.getDrawableById(2131231588);
	public final QuizBoard board = new QuizBoard();
	public final Paint paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
	public final int textHeight = App.settingsStore.textSize;
	public final int strokeWidth = App.settingsStore.dpToPx(2);

	public Canvas canvas;
	public QuizSet quiz;
	public boolean autoContinue;

	public QuizView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		updateSizes();
	}

	/**
	 * In mode 1 a single note is played whose MIDI number is built from octave and index, e.g.
	 * octave 4 and index 7 give 4*12+7 = 55. In any other mode the entry of quiz.notes at that
	 * index is parsed as a chord and its tones are played.
	 */
	public static void playNote(int current) {
		ChordPlayer metronome = App.metronome;

		QuizSet quiz = AppModels.getQuiz().selectedQuiz;
		if (quiz.mode == 1) {
			int midi = quiz.octave * 12 + current;
			int channel = quiz.channel;
			metronome.playNoteTimed(false, ChordPlayer.resolveNote(midi, channel), channel, 1000, 127);
		} else {
			ChordDef chordDef = new ChordDef(quiz.notes[current]);
			int channel = quiz.channel;
			SettingsStore appModel = AppModels.appModel;
			metronome.playChordTones(chordDef, quiz.octave, channel, appModel.swipeDelay, appModel.iconSize);
		}
	}

	/**
	 * Only valid during onDraw, since it draws on the canvas field set there. The drawable fills a
	 * square inset one pixel from the circle; when selected, a stroked ring in the icon color is
	 * drawn on top.
	 */
	public final void drawMarker(Point p, int radius, Drawable bg, boolean selected) {
		int x = p.x;
		int y = p.y;

		// background
		bg.setBounds(x - radius + 1, y - radius + 1, x + radius - 1, y + radius - 1);
		bg.draw(canvas);

		// borders
		if (selected) {
			int selectedColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor);
			paint.setColor(selectedColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawCircle(p.x, p.y, radius, paint);

			// Puts the shared paint back to fill style so the text drawn afterwards with it is not
			// outlined.
			paint.setStrokeWidth(strokeWidth / 2);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	/**
	 * Re-reads the selected quiz before laying out, so a quiz switched elsewhere is picked up on
	 * the next size change; the drawables are then resized from the new marker radius.
	 */
	public final void updateSizes() {
		this.quiz = AppModels.getQuiz().selectedQuiz;

		board.quizSet = this.quiz;
		board.layout();

		ThemeDrawables.setSize(centerIcon, board.markerRadius * 2);
		ThemeDrawables.setSize(whiteMark, board.markerRadius);
		ThemeDrawables.setSize(greenMark, board.markerRadius);
		ThemeDrawables.setSize(selectedMark, board.markerRadius);

		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Before the first onSizeChanged the board has no size, so nothing is drawn.
		if (board.width == 0 || board.height == 0)
			return;
		int radius = board.markerRadius;
		if (radius < 1)
			return;

		// Kept in a field so drawMarker can reach it without a canvas parameter.
		this.canvas = canvas;

		// all markers
		Point[] ps = board.points;
		// Markers in state 10 are drawn in a first pass, so the second pass can skip them.
		for (int i = 0; i < ps.length; i++) {
			if (quiz.getState(i) == 10)
				drawMarker(ps[i], radius, selectedMark, false);
		}

		// state markers
		Drawable markDrawable = selectedMark;
		// markDrawable lives outside the loop, so a state matching no case reuses the drawable of
		// the previous marker.
		for (int i = 0; i < ps.length; i++) {
			boolean selected = false;

			switch (quiz.getState(i)) {
			case 12:
				markDrawable = whiteMark;
				break;
			case 11:
				markDrawable = selectedMark;
				selected = true;
				break;
			case 16:
				markDrawable = redMark;
				break;
			case 14:
				markDrawable = yellowMark;
				break;
			case 18:
				markDrawable = greenMark;
				break;
			case 10:
				// already drawn in the first pass
				continue;
			}

			drawMarker(ps[i], radius, markDrawable, selected);
		}

		// names
		for (int i = 0; i < ps.length; i++) {
			// Markers with an empty name get no label; the label is centered, one pixel left of
			// the point and about half a text height below it.
			String n = NoteNotation.toDisplayRoot(quiz.notes[i]);
			if (!StringUtils.isNotEmpty(n))
				continue;

			Point p = ps[i];
			paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText));
			paint.setTextAlign(Paint.Align.CENTER);
			drawText(canvas, p, n, -1, textHeight / 2 - 1);
		}

		// counter
		String counterText = new StringBuilder() //
				.append(quiz.getTotalCorrectAnswers()) //
				.append("/") //
				.append(quiz.getTotalAnswers()) //
				.toString();

		// correct / total
		int x = board.centerPoint.x;
		// Puts the counter above the center icon: with radius 20 and boardSize 300, y = cy - 40 -
		// 260/6 = cy - 83.
		int y = board.centerPoint.y - radius * 2 - (board.boardSize - radius * 2) / 6;
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
		canvas.drawText(counterText, x, y, paint);

		// answer
		x = board.centerPoint.x;
		y = board.centerPoint.y;
		// The center icon spans about four marker radii, since drawIcon treats its last argument
		// as half the width.
		drawIcon(canvas, centerIcon, x, y, radius * 2);

		// center state
		String answerText = "";
		// Any other quiz state leaves the center label empty.
		switch (quiz.state) {
		case QuizSet.STATE_ANSWERED:
			answerText = App.getString(2131822060);
			break;
		case QuizSet.STATE_NEW:
			answerText = App.getString(2131822987);
			break;
		case QuizSet.STATE_ASKED:
			answerText = App.getString(2131822536);
			break;
		}

		paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Lowering the baseline by half the text height roughly centers the label vertically on
		// the icon.
		canvas.drawText(answerText, x, y + textHeight / 2, paint);
	}

	private void drawText(Canvas canvas, Point p, String text, int dx, int dy) {
		if (!StringUtils.isNullOrEmpty(text)) {
			canvas.drawText(text, p.x + dx, p.y + dy, paint);
		}
	}

	private void drawIcon(Canvas canvas, Drawable bg, int x, int y, int radius) {
		// background
		bg.setBounds(x - radius + 1, y - radius + 1, x + radius - 1, y + radius - 1);
		bg.draw(canvas);
	}

	@Override
	public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		board.width = width;
		board.height = height;
		board.layout();

		updateSizes();

		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		try {
			// mark a touched key
			int x = (int) event.getX();
			int y = (int) event.getY();

			// search for touched key
			int pos = -1;
			// Hit test uses a square around each marker, not the circle; the first match wins and
			// pos stays -1 when none is hit.
			for (int i = 0; i < 12; i++) {
				Point p = board.points[i];
				if (x >= p.x - board.markerRadius && x <= p.x + board.markerRadius //
						&& y >= p.y - board.markerRadius //
						&& y <= p.y + board.markerRadius) {
					pos = i;
					break;
				}
			}

			// When isSelectable rejects pos, the touch is tested against the center icon instead.
			if (quiz.isSelectable(pos)) {
				if (quiz.state == QuizSet.STATE_ASKED) {
					// click on key
					quiz.setSelected(pos);
					// The answered state follows a selection; with autoContinue a delayed runnable
					// fires after 1000 ms.
					quiz.state = QuizSet.STATE_ANSWERED;

					if (autoContinue) {
						DelayedExecutor de = new DelayedExecutor(1000, activity, new DelayedRunnable(17,
								this));
						de.start();
					}

					invalidate();
				} else if (quiz.state == QuizSet.STATE_ANSWERED) {
					playNote(pos);
				}
			} else {
				// click in circle
				x = (int) event.getX();
				y = (int) event.getY();
				int radius = board.markerRadius * 2;
				Point p = board.centerPoint;
				if (x >= p.x - radius && x <= p.x + radius //
						&& y >= p.y - radius //
						&& y <= p.y + radius) {
					// The center reacts only to ACTION_DOWN, so a single tap does not advance
					// twice; NEW and ANSWERED move to the next question and play it, ASKED just
					// replays it.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						switch (quiz.state) {
						case QuizSet.STATE_NEW:
							quiz.nextQuestion();
							playNote(quiz.current);
							break;
						case QuizSet.STATE_ANSWERED:
							quiz.nextQuestion();
							playNote(quiz.current);
							break;
						case QuizSet.STATE_ASKED:
							playNote(quiz.current);
							break;
						}
						invalidate();
						return true;
					}
				}
			}
		} catch (Exception ex) {
			// Any exception is logged and the event then falls through to the base handler.
			App.logger.error(ex);
		}

		return super.onTouchEvent(event);
	}

	public void setAutoContinue(boolean autoContinue) {
		this.autoContinue = autoContinue;
	}
}
