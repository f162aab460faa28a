/*
 * Shows a PDF for the selected set list entry and connects it to the shared set list controller,
 * touch gestures, keys and an auto-scroller. bindSetList and onResumeActivity read the controller
 * from AppContext: the first registers this activity, and the second attaches the PDF view and
 * installs the gesture listener. onPDFViewReady sets up the auto-scroller from the entry's
 * duration. onPause saves the page index, scale and centre x, then detaches from the controller
 * and clears setList until the next resume reads it again.
 */
package de.bravitro.droid.setlist;

import tasks.ScrollTask;

import autoscroll.AutoScroller;

import setlistcontrol.SetListController;

import pdfsettings.PdfSettings;

import android.view.KeyEvent;
import android.view.MotionEvent;

import core.AppContext;
import core.GestureListener;
import core.PdfViewOptions;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.droid.widget.CounterCC;
import de.bravitro.droid.R;
import de.bravitro.droid.pdf.PDFV2Activity;

import persistence.Persistence;

import logging.Logger;

import appsettings.AppSettings;

public class SetListPDFV2Activity extends PDFV2Activity {

    /**
     * Delay in milliseconds before the auto-scroll start task runs in onPDFViewReady.
     */
    private static final long FLING_TIMEOUT = 100L;

    public final Logger log = new Logger("braviTroSLPDF");

    /**
     * Null when AppContext has no controller and after onPause, so every use checks it first.
     */
    public SetListController setList;

    public GestureListener gestureListener;

    public AutoScroller autoScroller;

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // The set list name replaces the title set by super, but only while a controller is bound.
        if (setList != null) {
            setTitle(setList.getName());
        }

    }

    @Override
    public final void initViews() {
        super.initViews();

        autoScroller = new AutoScroller(this);
        // The counter view is assigned before the scroller is added as a component.
        autoScroller.counter = (CounterCC) autoScroller.findView(R.id.autoScrollerCounter);
        addComponent(autoScroller);
    }

    @Override
    public final void bindSetList() {
        setList = AppContext.setListController;
        if (setList != null) {
            setList.register(this);
        } else {
            // A status of 1 records that no controller was available to register with.
            status = 1;
        }
    }

    @Override
    public final void onResumeActivity() {
        super.onResumeActivity();
        log.start(this);
        // Read again here because onPause sets the field to null.
        setList = AppContext.setListController;
        if (setList != null) {
            setList.attachView(this, pdfView, true);

            // The PDF view sends its touches to the gesture listener; onPause removes it again.
            pdfView.setOnTouchListener(getGestureListener());
        }
        if (AppSettings.get().fullScreen) {
            fullScreenHelper.setEnabled(true);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setlist_pdf;
    }

    @Override
    public final void onPDFViewReady() {
        super.onPDFViewReady();

        if (setList != null) {
            SetListEntry selectedSetListEntry = setList.getSelectedEntry();

            int duration = selectedSetListEntry.getDuration();
            // A duration above zero enables scrolling; zero or less clears the scroll view with
            // null and 0.
            if (duration > 0) {
                autoScroller.setScrollView(pdfView, duration);

                // Scrolling starts on its own only when both autoScroll and autoScrollStart are
                // set, after FLING_TIMEOUT (100 ms).
                if (AppSettings.get().autoScroll) {
                    if (AppSettings.get().autoScrollStart) {
                        postDelayed(new ScrollTask(13, this), FLING_TIMEOUT);
                    }
                }
            } else {
                autoScroller.setScrollView(null, 0);
            }
        }

    }

    // Created on first use and bound to the current set list
    private GestureListener getGestureListener() {
        if (gestureListener == null) {
            gestureListener = new GestureListener();
            gestureListener.setController(setList);
        }
        return gestureListener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (setList != null) {
            setList.onTouch(pdfView, event);
        }
        // Returns true even when no set list is bound, so the event is always consumed.
        return true;
    }

    @Override
    public final int getMenuId() {
        return 2131297935;
    }

    @Override
    public final PdfViewOptions getHelpInfo() {
        return new PdfViewOptions("https://help.example/docs/set-list/set-list-overview/", R.string.setListPdfActivity,
                59999);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The set list handles the key first; super gets it only if no set list is bound or
        // handleKey returns false.
        if (setList != null && setList.handleKey(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        // View state is saved only when a navigator exists.
        if (pdfNavigator != null) {
            // scale
            AppContext.logger.debug("scale: %.2f", pdfView.getScale());
            AppContext.logger.debug("scale center: " + pdfView.getCenter());
            PdfSettings pdfSettings = new PdfSettings();
            pdfSettings.put(51810, pdfNavigator.getPageIndex());
            pdfSettings.put(51812, pdfView.getScale());
            // The centre x is stored only when a centre exists, cut to an int, so 312.8 becomes
            // 312.
            if (pdfView.getCenter() != null) {
                pdfSettings.put(51813,
                        (int) pdfView.getCenter().x);
            }

            Persistence.save(pdfSettings);
        }
        if (setList != null) {
            // The listener is removed and setList set to null, so touch and key handlers skip the
            // controller until the next resume.
            pdfView.setOnTouchListener(null);
            setList.unregister(this);
            setList = null;
            log.stop();
        }

        // Auto-scrolling stops whether or not a set list was bound.
        autoScroller.setRunning(false);

        super.onPause();
    }
}
