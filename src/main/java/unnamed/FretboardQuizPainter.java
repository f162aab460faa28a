/*
 * Fretboard layer for a quiz: it draws the quiz range, inactive strings and dots for judged or
 * answered positions, and turns touches into answers. setQuiz must run first, since drawing, the
 * fret range methods and getTuning all read quiz. Touches go from onTouch to handleStringTouch,
 * which checks that the position lies inside the quiz, derives a tone, then updates the
 * controller's answered positions and the judgement grid. drawForeground and drawDot read that
 * grid, the answer state's note answers and fret0Answered to choose colour and text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizType;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fretboard plug of a fretboard quiz: draws the quiz range and the judged positions
 * and passes touches on to the quiz controller.
 */
public final class FretboardQuizPainter extends BaseFretboardPlug implements View.OnTouchListener {

    /**
     * Border stroke width in pixels (4dp); the border lines are lengthened by half of it so the
     * corners close.
     */
    public final int strokeWidth;
    public final int dotColor;
    public Scale noteProvider;
    public ChordDef noteTextResolver;
    /**
     * Indexed [string][fret]; null until getJudgementGrid creates it, and reset to null by
     * setQuiz.
     */
    public Judgement[][] judgements;
    public Tuning tuning;
    public FretboardQuiz quiz;
    /**
     * answerState is read only by drawDot, for its note answers; quizController is used only by
     * handleStringTouch.
     */
    public FretboardQuizController answerState;
    public FretboardQuizController quizController;
    /**
     * Reset by setQuiz. Once set, it enables input and gives open-string dots their tone and text.
     */
    public boolean fret0Answered;
    public List answeredPositions;
    /** Set by setQuiz: the quiz is answered on the fretboard. */
    public boolean fretboardInput;
    /** Set while the answer of the question is shown. */
    public boolean answerMode;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FretboardQuizPainter (FretboardView view ) {
        super(view);
        showLabels = false;
        hideNut = false;
        hideFretNumbers = true;
        hideCapo = true;

        dotColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.fretboardDotColor);

        paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.neckBorder));
        strokeWidth = App.settingsStore.dpToPx(4);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * @param canvas the canvas on which the board is to be drawn
     */
    @Override
    public void drawForeground (Canvas canvas ) {
        // The border around the quiz frets is drawn only when the visible range differs from the
        // quiz range.
        if (quiz.isVisibleRangeDifferent()) {
            int top = fretboard.fretboardTop;
            int bottom = top + fretboard.fretboardHeight;
            // Start column relative to the first visible fret, minus one more when the view starts
            // at fret 0, clamped at 0. For example, quiz start 5 with visible start 3 gives column
            // 2, and visible start 0 with quiz start 2 gives 1.
            int actualStartFret = Math.max(0,
                    quiz.getFretStart() - quiz.getFretStartVisible()
                            - (quiz.getFretStartVisible() == 0 ? 1 : 0));
            int left = fretboard.originX + actualStartFret * fretboard.fretSpacing;
            // A quiz that starts on the open string extends the border left past the nut and the
            // marker column.
            if (quiz.getFretStart() == 0) {
                left -= fretboard.markerSize + fretboard.nutWidth;
            }
            // End column: the visible span, plus 1 when the view does not start at 0, minus the
            // unused frets on the right. For example, visible 3 to 12 with quiz end 10 gives 9 + 1
            // - 2 = 8.
            int actualEndFret = (quiz.getFretEndVisible() - quiz.getFretStartVisible() +
                            (quiz.getFretStartVisible() > 0 ? 1 : 0))
                            - (quiz.getFretEndVisible() - quiz.getFretEnd());
            int right = fretboard.originX + actualEndFret * fretboard.fretSpacing;
            // Mirroring comes after the columns are computed, so the border follows the board when
            // it is drawn mirrored.
            left = fretboard.mirrorX(left);
            right = fretboard.mirrorX(right);
            canvas.drawLine(left - strokeWidth / 2, top, right + strokeWidth / 2, top,
                    paint);
            canvas.drawLine(left - strokeWidth / 2, bottom, right + strokeWidth / 2,
                    bottom, paint);
            canvas.drawLine(left, top - strokeWidth / 2, left, bottom + strokeWidth / 2, paint);
            canvas.drawLine(right, top - strokeWidth / 2, right, bottom + strokeWidth / 2, paint);
        }

        int startFret = fretboard.firstFret;
        // Fret 0 is also visited when the view starts at fret 1.
        if (startFret == 1) startFret--;
        // With the marker column reserved, open-string dots are drawn for all strings, inactive
        // ones included.
        if (isShowMarkerColumn()) {
            for (int iString = fretboard.stringCount - 1; iString >= 0; iString--) {
                drawDot(iString, 0, fretboard.getStringY(iString));
            }
        }
        // Inactive strings are painted over in the dot colour and then skipped in the dot loop
        // below.
        for (int i = fretboard.stringCount - 1; i >= 0; i--) {
            if (!quiz.isStringActive(i)) fretboard.drawStringLine(fretboard.getStringY(i), 0,
                    dotColor);
        }
        for (int fret = startFret; fret <= fretboard.lastFret; fret++) {
            for (int iString = fretboard.stringCount - 1; iString >= 0; iString--) {
                if (!quiz.isStringActive(iString)) continue;
                drawDot(iString, fret, fretboard.getStringY(iString));
            }
        }
    }

    public boolean isInputEnabled ( ) {
        return fret0Answered || fretboardInput;
    }

    @Override
    public int getVisibleFretCount ( ) {
        // Inclusive count: visible frets 0 to 12 give 13.
        return quiz.getFretEndVisible() - quiz.getFretStartVisible() + 1;
    }

    public int getFretStep ( ) {
        return 1;
    }

    @Override
    public boolean isShowMarkerColumn ( ) {
        return quiz != null && quiz.isReserveSpaceForFret0();
    }

    @Override
    public Tuning getTuning ( ) {
        // The cached tuning follows the quiz's tuning. A change away from a non-null cached value
        // is logged as an error before it is replaced.
        if (!ObjectUtil.equalsNullable(tuning, quiz.getTuning())) {
            if (tuning != null)
                App.logger.error("Different tuning");
            tuning = quiz.getTuning();
        }
        return tuning;
    }

    @Override
    public Integer getFirstFret ( ) {
        // Never below 1, even when the visible range starts at fret 0.
        return Math.max(1, quiz.getFretStartVisible());
    }

    @Override
    public Integer getLastFret ( ) {
        return quiz.getFretEndVisible();
    }

    @Override
    public int getVisibleMinFret ( ) {
        return quiz.getFretStartVisible();
    }

    @Override
    public int getVisibleMaxFret ( ) {
        return quiz.getFretEndVisible();
    }

    /**
     * Text for a dot: for interval and scale degree quizzes the text of the answered position,
     * otherwise the note name, taken from the chord or scale if that note name style is set.
     */
    public String getDotText (int string, int fret, int tone ) {
        // Interval and scale-degree quizzes take the first non-null label of a matching answered
        // position. Without one, they fall through to note names.
        if (quiz.isSubjectInterval() || quiz.isSubjectScaleDegree()) {
            String text = null;
            if (NullSafeCollections.isNotEmpty(answeredPositions)) {
                for (Object s: answeredPositions) {
                    AnsweredPosition ap = (AnsweredPosition) s;
                    if (ap.string == string && ap.fret == fret) {
                        text = ap.label;
                        if (text != null) {
                            return text;
                        }
                    }
                }
            }
            App.logger.debug("getDotText: no text");
        }
        String text = null;
        // With note name type 2, the chord resolver is tried before the scale; a blank result
        // falls back to the plain note name.
        if (AppModels.appModel.noteNameType == 2) {
            if (noteTextResolver != null) {
                text = NoteNotation.toDisplayName(noteTextResolver.getToneName(tone));
            } else if (noteProvider != null) {
                text = NoteNotation.toDisplayName(noteProvider.getNoteName(tone));
            }
            if (StringUtils.isNotBlank(text)) {
                return text;
            }
        }
        text = NoteNotation.getNoteName(tone);
        return text;
    }

    /**
     * Judgements per string and fret, created on first use.
     */
    public Judgement[][] getJudgementGrid ( ) {
        if (judgements == null) {
            // Rows come from the tuning's string count, and columns from last fret + 1 so the fret
            // itself is a valid index; for example, 6 strings and last fret 12 give a 6×13 grid.
            // Both values come from quiz, so setQuiz must have run.
            judgements = new Judgement[getTuning().strings.length][getLastFret() + 1];
        }
        return judgements;
    }

    /**
     * The handler called as soon as the user touched the screen.
     */
    @Override
    public boolean onTouch (View v, MotionEvent event ) {
        FretboardView fbv = fretboard;

        try {
            // Masking the action makes a second finger's ACTION_POINTER_DOWN count like the first
            // touch. Every pointer in the event is handled, including ones that were already down.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    for (int idx = 0; idx < event.getPointerCount(); idx++) {
                        int string = fbv.getStringAt((int) event.getY(idx));
                        int fret = fbv.getFretAt((int) event.getX(idx));
                        handleStringTouch(string, fret);
                    }
                    break;
            }
            // Every event is consumed; an exception during handling is logged and the event is
            // reported as not handled.
            return true;
        } catch (Exception e) {
            App.logger.logException(e);
            return false;
        }
    }

    /**
     * @param string:   the string
     * @param fret:     the fret
     * @param location: the location for the dot
     */
    public void drawDot (int string, int fret, int location ) {
        paint.setTextAlign(Paint.Align.LEFT);

        Judgement j = null;
        String text = null;
        // A grid entry, even a null one, takes precedence. Only when the string or fret lies
        // outside the grid are the answer state's note answers consulted, and only within the quiz
        // frets or a reserved fret 0.
        if ((ArrayUtil.hasIndex(string, judgements)) && ArrayUtil.hasIndex(fret, judgements[string])) {
            // already judged
            j = judgements[string][fret];
        } else {
            // answered positions of the answer state count as right
            FretboardQuizController as = answerState;
            if (as != null && !as.noteAnswers.isEmpty()
                    && (fret >= as.quiz.getFretStart() && fret <= as.quiz.getFretEnd()
                    || fret == 0 && as.quiz.isReserveSpaceForFret0())) {
                for (Object item: as.noteAnswers) {
                    AnsweredPosition ap = (AnsweredPosition) item;
                    if (ap.string == string && ap.fret == fret) {
                        App.logger.warn("get note Judgement.Right for string(%d) fret(%d)", string, fret);
                        j = Judgement.Right;
                        break;
                    }
                }
            }
        }

        if (j != null) {
            // Right draws with colour code 1000; anything else draws with 1200.
            int color = (j == Judgement.Right ? 1000 : 1200);
            int tone = getStringNote(string, fret);
            text = getDotText(string, fret, tone);
            fretboard.drawNote(getStringX(fret), location, color, tone, -1, text);
        } else if (fret == 0 && (quiz.getFretStart() == 0 || quiz.getFretStartVisible() == 0 && fret0Answered
                || quiz.isSubjectChord() || quiz.isSubjectScale() || quiz.isSubjectScaleDegree())) {
            int tone = fret0Answered ? getStringNote(string, fret) : 0;
            text = fret0Answered ? getDotText(string, fret, tone)
                    : null;
            // Fretboard-input quizzes always show the open-string dot; other quizzes show it only
            // after fret 0 is answered.
            if (quiz.getInput() == QuizInput.Fretboard) {
                fretboard.drawNote(getStringX(fret), location, 300, tone, -1, text);
            } else if (fret0Answered) {
                fretboard.drawNote(getStringX(fret), location, 300, tone, -1, text);
            }
        }
    }

    public void setQuiz (FretboardQuiz quiz ) {
        // Judgements and resolvers are cleared so nothing from the previous quiz is drawn.
        this.quiz = quiz;
        this.fret0Answered = false;
        judgements = null;

        noteTextResolver = null;
        noteProvider = null;

        // quiz must be non-null, since isHideFretNumbers is called on it here.
        hideFretNumbers = quiz.isHideFretNumbers();
        tuning = this.quiz.getTuning();

        if (this.quiz != null) {
            fretboardInput = this.quiz.getInput() == QuizInput.Fretboard;
        }
        fretboard.invalidate();
    }

    public void setAnsweredPositions (ArrayList answeredPositions ) {
        // The grid is fetched first so it exists, and each position is then marked Right. A
        // position whose string or fret lies outside the grid throws
        // ArrayIndexOutOfBoundsException.
        Judgement[][] jg = getJudgementGrid();
        this.answeredPositions = answeredPositions;
        for (Object s: answeredPositions) {
            AnsweredPosition ap = (AnsweredPosition) s;
            jg[ap.string][ap.fret] = Judgement.Right;
        }
    }

    public void handleStringTouch (int string, int fret ) {
        // Touches are ignored on inactive strings, off the tuning, past the quiz's last fret, or
        // below its first fret. Fret 0 below the start is ignored only for note quizzes, so other
        // subjects accept open strings.
        if (!quiz.isStringActive(string) || string >= getTuning().strings.length || string < 0 || fret > quiz.getFretEnd()
                || fret < quiz.getFretStart() && (fret > 0 || fret == 0 && quiz.isSubjectNote())) {
            return; // the position is outside the quiz
        }
        int fretCount = getTuning().getStringFretCount(string);
        int formula = fretCount - 1;
        int tone = -1;
        if (fret >= fretCount && fret >= fretboard.firstFret) {
            tone = fretboard.tuning.getPitch(string, fret);
        } else if (fret == formula) {
            tone = getTuning().getMaxPitch(string);
        }
        // A negative tone ends the touch before any state changes.
        if (tone < 0) {
            App.logger.warn("No tone as out of range");
            return; // out of range
        }

        // Without a quiz controller, the touch changes nothing.
        if (quizController != null) {
            Judgement[][] judgementGrid = getJudgementGrid();
            // Chord quizzes clear the whole row for the string first, so only the new fret keeps a
            // judgement.
            if (quiz.isSubjectChord()) {
                // a chord takes one fret per string
                judgementGrid = getJudgementGrid();
                for (int i = 0; i < judgementGrid[string].length; i++) {
                    judgementGrid[string][i] = null;
                }
            }
            // The row is held here and written at the end with the judgement, which stays null
            // when no branch judges.
            Judgement[] justify = judgementGrid[string];
            FretboardQuizController misc = quizController;
            BaseActivity activity2 = misc.activity;
            FretboardQuizPainter plug = misc.fretboardPlug;
            ArrayList answeredPositions2 = misc.answerPositions;
            App.logger.warn("onStringTouched string(%s) fret(%s) tone(%s)", string, fret, tone);
            Judgement j = null;
            // Answers are recorded only while both a question and a callback are set.
            if (misc.question != null && misc.callback != null) {
                if (misc.quiz.isSubjectChord()) {
                    // keep one answered position per string
                    ArrayList cl = new ArrayList(answeredPositions2);
                    Iterator listSizeArrayList = cl.iterator();
                    while (listSizeArrayList.hasNext()) {
                        AnsweredPosition aapos = (AnsweredPosition) listSizeArrayList.next();
                        if (aapos.string == string) {
                            answeredPositions2.remove(aapos);
                        }
                    }
                }

                // The new position is always appended, so for chords the list ends with one entry
                // per touched string.
                answeredPositions2.add(new AnsweredPosition(string, fret));

                // Chord and scale quizzes report a wrong fret at once, and a right one only when
                // the controller says the answer is complete.
                if (misc.quiz.isSubjectChord() || misc.quiz.isSubjectScale()) {
                    misc.activeStrings[string] = fret;
                    j = misc.judgeFret(string, fret);
                    if (j == Judgement.Wrong) {
                        misc.onNameAnswered(misc.question.answer, j);
                    } else if (misc.isComplete()) {
                        misc.onNameAnswered(misc.question.answer, j);
                    }
                } else if (misc.quiz.isSubjectScaleDegree()) {
                    j = misc.judgeFret(string, fret);
                    if (j == Judgement.Wrong) {
                        // A wrong first position is named by its scale degree in Roman numerals,
                        // or by note name when getDegree returns below 0. A wrong second position
                        // gets labels for both positions and reports the second one's label.
                        if (answeredPositions2.size() == 1) {
                            int degree = misc.positionMapper.getTone((AnsweredPosition) (answeredPositions2.get(0)));
                            int position = misc.scale.getDegree(degree);
                            if (position >= 0) {
                                String roman = StringUtils.toRoman(position);
                                ((AnsweredPosition) (answeredPositions2.get(0))).label = roman;
                                misc.onNameAnswered(roman, j);
                            } else {
                                misc.onNameAnswered(NoteNotation.getNoteName(degree), j);
                            }
                        } else if (answeredPositions2.size() == 2) {
                            int scaleDegreeMode = ((ScaleDegreeQuestion) misc.question).degree;
                            misc.assignDegreeLabels((AnsweredPosition) (answeredPositions2.get(0)),
                                    (AnsweredPosition) (answeredPositions2.get(1)), scaleDegreeMode);
                            misc.onNameAnswered(((AnsweredPosition) (answeredPositions2.get(1))).label, j);
                        } else {
                            App.logger.info("onStringTouched: multiple wrong answeredPositions");
                        }
                    } else {
                        int scaleDegreeMode = ((ScaleDegreeQuestion) misc.question).degree;
                        // A right first position only gets its label and is handed to the plug for
                        // drawing; a right second position completes the answer.
                        if (answeredPositions2.size() == 1) {
                            misc.assignDegreeLabels((AnsweredPosition) (answeredPositions2.get(0)), null, scaleDegreeMode);
                            plug.answeredPositions = answeredPositions2;
                        } else if (answeredPositions2.size() == 2) {
                            misc.assignDegreeLabels((AnsweredPosition) (answeredPositions2.get(0)),
                                    (AnsweredPosition) (answeredPositions2.get(1)), scaleDegreeMode);
                            misc.onNameAnswered(misc.question.answer, j);
                        } else {
                            App.logger.info("onStringTouched: multiple answeredPositions");
                            plug.answeredPositions = answeredPositions2;
                        }
                    }
                } else if (misc.quiz.isSubjectInterval()) {
                    j = misc.judgeFret(string, fret);
                    if (j == Judgement.Wrong) {
                        // For intervals, the first touch is always labelled as the root (P1). The
                        // second touch gets labels from assignIntervalLabels, whose shortName is
                        // reported when the answer is wrong.
                        if (answeredPositions2.size() == 1) {
                            String root = activity2.getString(R.string.pattern_labelRoot);
                            AnsweredPosition awp = (AnsweredPosition) answeredPositions2.get(0);
                            // a single position is the root
                            awp.label = "P1";
                            String text = activity2.getStringWithArg(R.string.interval_label_scale_triad, root);
                            misc.onNameAnswered(text, j);
                        } else if (answeredPositions2.size() == 2) {
                            misc.onNameAnswered(misc.assignIntervalLabels(
                                    (AnsweredPosition) (answeredPositions2.get(0)),
                                    (AnsweredPosition) (answeredPositions2.get(1))).shortName, j);
                        } else {
                            App.logger.info("onStringTouched: multiple wrong answeredPositions");
                        }
                    } else {
                        if (answeredPositions2.size() == 1) {
                            AnsweredPosition awp = (AnsweredPosition) answeredPositions2.get(0);
                            // a single position is the root
                            awp.label = "P1";
                            plug.answeredPositions = answeredPositions2;
                        } else if (answeredPositions2.size() == 2) {
                            misc.assignIntervalLabels(
                                    (AnsweredPosition) (answeredPositions2.get(0)),
                                    (AnsweredPosition) (answeredPositions2.get(1)));
                            misc.onNameAnswered(misc.question.answer, j);
                        } else {
                            App.logger.info("onStringTouched: multiple answeredPositions");
                            plug.answeredPositions = answeredPositions2;
                        }
                    }
                } else if (misc.quiz.isSubjectNote() && !misc.noteAnswers.isEmpty()
                        && fret >= misc.quiz.getFretStart() && fret <= misc.quiz.getFretEnd()) {
                    // Note quizzes judge a touch only inside the quiz frets and only while note
                    // answers remain.
                    j = misc.judgeFret(string, fret);
                    // Locate-all-notes waits for completion unless the touch is wrong; other note
                    // quizzes report every touch.
                    if (misc.quiz.getType() == QuizType.FretboardLocateAllNotes) {
                        if (j == Judgement.Wrong) {
                            misc.onFretAnswered(tone, j);
                        } else if (misc.isComplete()) {
                            misc.onFretAnswered(tone, j);
                        }
                    } else {
                        misc.onFretAnswered(tone, j);
                    }
                }
            }
            QuizController answerController = misc.answerController;
            // With no active question, the touched tone picks an option from the answer controller
            // to show.
            if (answerController != null && misc.question == null) {
                QuizQuestion alt = answerController.answerOptions.forNumber(tone);
                answerController.tickerTask.showQuestion(alt, false);
            }
            // The judgement is stored even when null, and the board is redrawn so drawDot picks it
            // up.
            justify[fret] = j;
            this.fretboard.invalidate();
        }
    }
}
