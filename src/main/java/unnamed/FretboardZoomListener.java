/*
 * Turns touch gestures on a fretboard into changes of its visible fret range. onTouch feeds every
 * event to both a gesture detector and a ScaleGestureDetector. A pinch resizes the range around
 * its middle and a horizontal drag shifts it. Both are measured from the range saved at gesture
 * start, so movement does not add up across events. execute, called on fretboard changes, reads
 * the host's current range into minFret/maxFret. setFretRange writes a clamped range back to the
 * host and invalidates the board. Pinch and drag only take effect once more than 200 ms have
 * passed since the gesture began.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class FretboardZoomListener implements View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener,
        ChangeListener {
    public final ScaleGestureDetector scaleDetector;
    public final ActionDispatcher2 gestureWrapper;
    /**
     * Set to -1 by saveScaleStart; onDown and onScaleBegin set it to the current time afterwards,
     * which opens the 200 ms gate.
     */
    public long gestureStartTime;
    /**
     * True between onScaleBegin and the next saveScaleStart; while true, drags are ignored.
     */
    public boolean scaling;
    public final FretboardController fretboardHost;
    /**
     * Highest fret the range may reach, and also the largest range length a pinch can produce.
     */
    public final int upperFretLimit;
    public int startMinFret;
    public int startMaxFret;
    /**
     * Smallest range length a pinch can produce.
     */
    public final int lowerFretLimit;
    /**
     * Last range read from the host by execute; setFretRange compares against these to decide
     * whether to push changes.
     */
    public int minFret;
    public int maxFret;

    public FretboardZoomListener(BaseActivity context, FretboardController _fb,
        int _upperFretLimit, int _lowerFretLimit) {
        super();

        fretboardHost = _fb;
        upperFretLimit = _upperFretLimit;
        lowerFretLimit = _lowerFretLimit;

        // onTouch casts this wrapper's target to GestureDetector, so the wrapper must hold one.
        gestureWrapper = new ActionDispatcher2(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);

        // The host must be a BaseFretboardPlug; the listener registers with its fretboard for both
        // changes and touches.
        BaseFretboardPlug bf = (BaseFretboardPlug) fretboardHost;
        bf.fretboard.addChangeListener(this);
        bf.fretboard.addTouchListener(this);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The snapshot must come first, because saveScaleStart resets the start time that the next
        // step sets.
        saveScaleStart();
        gestureStartTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Clamps to fret 1 and upperFretLimit and pushes changes to the host only when they differ
     * from the saved range. minFret and maxFret themselves are updated only by execute.
     */
    public void setFretRange(int _minFret, int _maxFret) {
        if (_minFret < 1) {
            _minFret = 1;
        }
        if (_maxFret > upperFretLimit) {
            _maxFret = upperFretLimit;
        }

        if (minFret != _minFret || maxFret != _maxFret) {
            fretboardHost.setStartFret(_minFret);
            fretboardHost.setFirstFret(_minFret);
            fretboardHost.setMaxFret(_maxFret);
            fretboardHost.setLastFret(_maxFret);

            BaseFretboardPlug bfp = (BaseFretboardPlug) fretboardHost;
            bfp.invalidateBoard();
        }
    }

    /**
     * Copies the current range as the base for the next gesture and clears the scaling flag and
     * start time. Callers that need the 200 ms gate must set gestureStartTime afterwards.
     */
    public void saveScaleStart() {
        scaling = false;
        gestureStartTime = -1;
        startMinFret = minFret;
        startMaxFret = maxFret;
    }

    @Override
    public void execute() {
        minFret = fretboardHost.getFretOffset();
        maxFret = fretboardHost.getMaxFretCount();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (gestureStartTime > 0 && (System.currentTimeMillis() - gestureStartTime) > 200) {
            float f = detector.getScaleFactor();

            int startRangeLength = (startMaxFret - startMinFret) + 1;
            // Spreading fingers (factor above 1) shrinks the range. Example: start 5..12 has
            // length 8; factor 2 gives 4 and factor 0.5 gives 16, then the result is clamped to
            // lowerFretLimit..upperFretLimit.
            int newRangeLength = (int) (startRangeLength * (1.0d / f));
            newRangeLength = Math.min(newRangeLength, upperFretLimit);
            newRangeLength = Math.max(newRangeLength, lowerFretLimit);

            int d = newRangeLength - startRangeLength;
            // The size change is split between both ends. For example, d = 5 gives ld = 2 and rd =
            // 3, so the range grows left by -2 and right by 3 in sign terms of d.
            int ld = d / 2;
            int rd = d - ld;

            int newMinFret = startMinFret - ld;
            int newMaxFret = startMaxFret + rd;
            // A range pushed past the top is pinned to it with the new length kept. Example: upper
            // 24, start 20..24, new length 9: d=4 gives 18..26, pinned to 16..24.
            if (newMaxFret > upperFretLimit) {
                newMaxFret = upperFretLimit;
                newMinFret = 1 + (upperFretLimit - newRangeLength);
            }
            else if (newMinFret < 1) {
                // A range pushed below fret 1 starts at 1 and keeps its new length.
                newMinFret = 1;
                newMaxFret = newRangeLength;
            }

            setFretRange(newMinFret, newMaxFret);
        }
        
        // Returning false keeps the detector measuring the scale factor from the start of the
        // gesture, which matches the start-based range used above.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The range is refreshed from the host before it is saved, so the pinch starts from what
        // is shown; scaling is set last because saveScaleStart clears it.
        execute();
        saveScaleStart();
        gestureStartTime = System.currentTimeMillis();
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        saveScaleStart();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
        if (gestureStartTime > 0 && (System.currentTimeMillis() - gestureStartTime) > 200) {
            if (scaling) {
                App.logger.info("No scroll because scaleStarted");
                return false;
            }
            else {
                // e1 is the down event, so this is the total drag since the gesture began;
                // dragging the finger left gives a positive value and moves toward higher frets.
                int moveX = (int) (e1.getX() - e2.getX());

                BaseFretboardPlug bfp = (BaseFretboardPlug) fretboardHost;
                // Integer division truncates toward zero. Example: spacing 40 and moveX 130 give 3
                // frets, while -39 gives 0 and no shift.
                int f = moveX / bfp.fretboard.fretSpacing;

                App.logger.info(Strings2.joinValues(moveX, f, "moveX: ", "   fretDiff")); //$NON-NLS-1$ //$NON-NLS-2$

                if (f > 0) {
                    // The shift is limited by the room left above. Example: upper 24, start max
                    // 22, f 3 gives a shift of 2.
                    int toRight = Math.min(f, upperFretLimit - startMaxFret);
                    setFretRange(startMinFret + toRight, startMaxFret + toRight);
                    return true;
                }
                else if (f < 0) {
                    // The shift is limited by the room left above fret 1; the check below keeps it
                    // from going negative if startMinFret is below 1.
                    int fromLeft = Math.min(-f, startMinFret - 1);
                    
                    if (fromLeft < 0) {
                        fromLeft = 0;
                    }
                    
                    setFretRange(startMinFret - fromLeft, startMaxFret
                        - fromLeft);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((GestureDetector) gestureWrapper.target).onTouchEvent(event);
        // Both detectors see every event, and returning true consumes the event from the view.
        scaleDetector.onTouchEvent(event);

        return true;
    }
}
