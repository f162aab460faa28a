package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The results of the current classic ear-training quiz set: the right answers beside the first
 * icon, the wrong ones beside the second, and the share of right answers.
 */
public final class StatisticView extends View {

    public Drawable icon;
    public Drawable secondIcon;
    public Paint paint;
    public int color;
    /** the width of one character of the paint, for the spacing */
    public int textWidth;

    public int answers;
    public int correctAnswers;

    public StatisticView(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSecondIcon(Drawable secondIcon) {
        this.secondIcon = secondIcon;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    /** Reads the results of the quiz set chosen in the quiz settings. */
    public void init() {
        QuizSet quizSet = AppModels.getQuiz().selectedQuiz;
        answers = quizSet != null ? quizSet.getTotalAnswers() : 0;
        correctAnswers = quizSet != null ? quizSet.getTotalCorrectAnswers() : 0;
        invalidate();
    }

    /** The share of right answers in percent, 0 without answers. */
    public int getPercent() {
        return answers > 0 ? Math.round(correctAnswers * 100f / answers) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lineHeight = lineHeight();
        setMeasuredDimension(resolveSize(textWidth * 16, widthMeasureSpec), resolveSize(lineHeight * 4, heightMeasureSpec));
    }

    private int lineHeight() {
        return paint != null ? (int) (paint.getFontSpacing() * 1.5f) : 48;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        paint.setColor(color);
        int lineHeight = lineHeight();
        int margin = textWidth;
        drawRow(canvas, icon, String.valueOf(correctAnswers), margin, lineHeight);
        drawRow(canvas, secondIcon, String.valueOf(answers - correctAnswers), margin, lineHeight * 2);
        canvas.drawText(getPercent() + " %", margin, lineHeight * 3 + paint.getTextSize() / 2, paint);
    }

    private void drawRow(Canvas canvas, Drawable rowIcon, String text, int x, int y) {
        int size = (int) paint.getTextSize();
        if (rowIcon != null) {
            rowIcon.setBounds(x, y - size, x + size, y);
            rowIcon.draw(canvas);
        }
        canvas.drawText(text, x + size + textWidth, y, paint);
    }
}
