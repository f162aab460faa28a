/*
 * Draws the current quiz as dots placed by DotLayout, with labels, a correct/total count and a
 * central start button, and turns touches into quiz actions and playback. refresh reads the quiz
 * from the quiz manager, hands it to DotLayout and sizes the dot drawables; it runs at
 * construction and on every size change. onDraw paints in passes so labels lie above all dots. It
 * stores the canvas in a field that the draw helpers use, so those helpers work only during
 * onDraw. Touches on a dot or on the center change quiz state and play sound through the shared
 * chord player.
 */
package de.bravitro.droid.quiz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.chords.ChordItem;
import de.ralribex.chords.quiz.QuizActions;
import de.ralribex.chords.quiz.QuizModel;
import de.ralribex.chords.manager.ChordsRegistry;
import de.ralribex.droid.AppContext;
import de.ralribex.droid.util.StringUtils;
import de.bravitro.droid.R;

public class QuizView extends View {

	/**
	 * Set at the start of each onDraw and read by the draw helpers; it is stale outside a draw
	 * pass.
	 */
	private Canvas				canvas;

	private DotLayout				dotLayout;
	private Drawable				activeDot;
	private Drawable				exactDot;
	private Drawable				activeDotAlt;
	private Drawable				grayDot;
	private Drawable				smileIcon;
	private Drawable				disappointedIcon;
	private QuizModel		quiz;
	/**
	 * Theme text size, used to center text vertically on a dot or button.
	 */
	private int						textSize;
	private int						strokeWidth;
	private Paint					paint;

	public QuizView(Context context) {
		super(context);
		initResources();
	}

	public QuizView(Context context, //
			AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	/**
	 * Fits the drawable into a square around the dot, one pixel inside the radius; for example,
	 * size 20 at (100,100) gives bounds 81 to 119. A selected dot also gets a stroked circle of
	 * radius size, after which the paint is left in fill style at half the stroke width.
	 */
	private void drawDot(Point dot, //
			int size, //
			Drawable dotDrawable, //
			boolean selected) {
		dotDrawable.setBounds(dot.x - size + 1, dot.y - size + 1, dot.x + size - 1, dot.y + size - 1);
		dotDrawable.draw(canvas);

		if (selected) {
			paint.setColor(AppContext.themeResources.getColor(R.attr.color_1));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawCircle(dot.x, dot.y, size, paint);

			paint.setStrokeWidth(strokeWidth / 2);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	private void drawLabel(Point dot, String newText) {
		paint.setColor(AppContext.themeResources.getColor(R.attr.color_1_text));
		paint.setTextAlign(Paint.Align.CENTER);
		if (StringUtils.isEmpty(newText)) {
			return ;
		}
		// Lowers the baseline by half the text size so the text sits near the dot's vertical
		// center.
		canvas.drawText(newText, dot.x - 1, dot.y + textSize / 2 - 1, paint);
	}

	private void initResources() {
		activeDot = AppContext.themeResources.getDrawableAttr(R.attr.drawable_dot_active);
		activeDotAlt = AppContext.themeResources.getDrawableAttr(R.attr.drawable_dot_active);
		grayDot = AppContext.themeResources.getTintedDrawable(R.drawable.dot, R.attr.color_grey_2);
		exactDot = AppContext.themeResources.getDrawableAttr(R.attr.drawable_dot_exact);
		smileIcon = AppContext.themeResources.getDrawable(R.drawable.smile);
		disappointedIcon = AppContext.themeResources.getDrawable(R.drawable.smile_disappointed);

		dotLayout = new DotLayout();
		paint = AppContext.themeResources.createPaint();
		textSize = AppContext.themeResources.getTextSize();
		strokeWidth = (int) AppContext.themeResources.dpToPx(2.0F);
		// Runs last because refresh needs dotLayout and the drawables above.
		refresh();
	}

	private void drawProgress() {
		// For example, 3 correct of 5 total gives "3/5".
		String progressText = quiz.getCorrect() + "/" + quiz.getTotal();

		int x = dotLayout.getCenter().x;
		// Places the count above the start button: center y, minus the radius, minus a sixth of
		// (height minus radius). For example, center y 300, radius 40 and height 400 give 300 - 40
		// - 60 = 200.
		int y = dotLayout.getCenter().y - dotLayout.getDotRadius() - (dotLayout.getHeight() - dotLayout.getDotRadius()) / 6;
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(AppContext.themeResources.getColor(R.attr.color_background_text));
		canvas.drawText(progressText, x, y, paint);
	}

	private void drawStartButton() {
		int x = dotLayout.getCenter().x;
		int y = dotLayout.getCenter().y;
		int r = dotLayout.getDotRadius();

		activeDot.setBounds(dotLayout.getCenter().x - r + 1, y - r + 1, x + r - 1, r + y - 1);
		activeDot.draw(canvas);

		String label = "";
		// States other than 0, 2 and 4 draw the button with an empty label.
		switch (quiz.getState()) {
			case 2:
				label = AppContext.getString(R.string.replay);
				break;

			case 0:
				label = AppContext.getString(R.string.start);
				break;

			case 4:
				label = AppContext.getString(R.string.next);
				break;

			default:
				// ignore
		}

		paint.setColor(AppContext.themeResources.getColor(R.attr.color_1_text));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		canvas.drawText(label, x, y + textSize / 2, paint);
	}

	public void refresh() {
		quiz = ChordsRegistry.getQuizManager().getQuiz();
		dotLayout.setQuiz(quiz);

		// The start button drawable gets twice the size of the dot drawables.
		AppContext.themeResources.setDrawableSize(activeDot, 2 * dotLayout.getDotSize());
		AppContext.themeResources.setDrawableSize(activeDotAlt, dotLayout.getDotSize());
		AppContext.themeResources.setDrawableSize(exactDot, dotLayout.getDotSize());
		AppContext.themeResources.setDrawableSize(grayDot, dotLayout.getDotSize());
		invalidate();
	}

	/**
	 * Reads the quiz from the manager, not the field. Quiz type 1 plays the dot at index i
	 * directly, and other types wrap the quiz's chord at i and play it with the play settings'
	 * delay and gap.
	 */
	protected void playChord(int i) {
		QuizModel q = ChordsRegistry.getQuizManager().getQuiz();
		if (q.getType() == 1) {
			AppContext.chordPlayer.playDot(i, q.getTempo(), q.getVolume(), 1000);
		} else {
			ChordItem chord = new ChordItem(q.getChordAt(i));
			AppContext.chordPlayer.playChord(chord, //
					q.getTempo(), //
					q.getVolume(), //
					ChordsRegistry.getPlaySettings().getChordDelay(), //
					ChordsRegistry.getPlaySettings().getChordGap());
		}
	}

	public void stopPlayback() {
		AppContext.chordPlayer.stop();
	}

	@Override
	protected void onDraw(Canvas Canvas) {
		// Nothing is drawn until the layout has dots, rows and a dot size of at least 1.
		if (dotLayout.getDotCount() == 0) {
			return ;
		}
		if (dotLayout.getRowCount() == 0) {
			return ;
		}
		if (dotLayout.getDotSize() < 1) {
			return ;
		}

		this.canvas = Canvas;
		Point[] dots = dotLayout.getDotPoints();
		int dotSize = dotLayout.getDotSize();
		Drawable dotDrawable = grayDot;
		boolean selected = false;
		// First pass draws every type 10 dot in gray, so the second pass can skip them.
		for (int i = 0; i < dots.length; i++) {
			if (quiz.getDotType(i) == 10) {
				drawDot(dots[i], dotSize, grayDot, false);
			}
		}
		for (int i = 0; i < dots.length; i++) {
			// An unknown type keeps the previous dot's drawable, gray at first, and draws it
			// unselected.
			switch (quiz.getDotType(i)) {
				case 10:
					continue;

				case 11:
					dotDrawable = grayDot;
					selected = true;
					break;

				case 12:
					dotDrawable = activeDotAlt;
					selected = false;
					break;

				case 16:
					dotDrawable = smileIcon;
					selected = false;
					break;

				case 14:
					dotDrawable = disappointedIcon;
					selected = false;
					break;

				case 18:
					dotDrawable = exactDot;
					selected = false;
					break;

				default:
					selected = false;
					break;
			}
			drawDot(dots[i], dotSize, dotDrawable, selected);
		}
		// Labels come after all dots so no dot covers them.
		for (int i = 0; i < dots.length; i++) {
			String liveCharSequence = QuizActions.getLabel(quiz, i);
			if (StringUtils.isNotEmpty(liveCharSequence)) {
				drawLabel(dots[i], liveCharSequence);
			}
		}
		// The progress text and start button are drawn over everything else.
		drawProgress();
		drawStartButton();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The layout must know the new size before refresh sizes the drawables from it.
		dotLayout.setSize(w, h);
		refresh();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int index = dotLayout.getDotIndexAt((int) event.getX(), (int) event.getY());
			// On a selected dot, state 2 passes it to quiz.select and redraws, and state 4 plays
			// its sound; other states ignore the touch.
			if (quiz.isSelected(index)) {
				if (quiz.getState() == 2) {
					quiz.select(index);
					invalidate();
				} else if (quiz.getState() == 4) {
					playChord(index);
				}
			} else if (dotLayout.isCenterTouched((int) event.getX(), (int) event.getY())) {
				// The center reacts only to ACTION_DOWN, so one tap does not fire again on move or
				// up events.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					switch (quiz.getState()) {
						// States 0 and 4 advance before playing the current item, while state 2
						// replays it without advancing.
						case 0:
							quiz.advance();
							playChord(quiz.getCurrentIndex());
							break;

						case 2:
							playChord(quiz.getCurrentIndex());
							break;

						case 4:
							quiz.advance();
							playChord(quiz.getCurrentIndex());
							break;
					}
					invalidate();
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure is logged, and the event then falls through to the default handling.
			AppContext.errorLogger.log(e);
		}
		return super.onTouchEvent(event);
	}

}
