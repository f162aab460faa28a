/*
 * Holds a numeric kind plus two untyped fields, and its methods reinterpret those fields by role.
 * As a song editor it treats secondary as the LinearLayout of block views. It finds block, line
 * and item views by walking children and comparing tag references, so findLineLayout goes through
 * findBlockLayout and findSongBlockPos. Other roles use primary and secondary as a scroll view and
 * Animator, a YouTube search activity, a pair of alternating ColorDrawables, or window-inset
 * bounds. Static helpers pick the next unshown showcase step from flags in the app store.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.spotify.protocol.types.Item;

import de.ralribex.droid.widget.Animator;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.store.StoreActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

public final class ShowcaseAdapterHolder implements DrawableProvider {
    // Selects which of the roles this holder plays; primary and secondary hold that role's state.
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Returns the first step not yet shown for this activity, trying them in a fixed priority
     * order, or 0 when none applies. A chord chooser in mode 0 asks for step 3, and in any other
     * mode for step 2. If that step was already shown, the activity can still fall through to the
     * later checks. Step 1 is offered only while App.sensorHelper reports itself disabled.
     */
    public static int showcaseStepFor(BaseActivity activity) {
        if (activity instanceof ChordChooseActivity) {
            if (AppContext.get().chordChooserMode == 0) {
                if (!isShowcaseShown(3)) {
                    return 3;
                }
            } else if (!isShowcaseShown(2)) {
                return 2;
            }
        }
        boolean isMainActivity = activity instanceof BraviTroDroid;
        if (!isMainActivity && !(activity instanceof StoreActivity)) {
            if (!isShowcaseShown(4)) {
                return 4;
            }
            if (!isShowcaseShown(1) && !App.sensorHelper.isEnabled()) {
                return 1;
            }
        }
        if (activity instanceof StoreActivity && !isShowcaseShown(7)) {
            return 7;
        }
        if (!isMainActivity && activity.getContentDelegate() != null && !isShowcaseShown(6)) {
            return 6;
        }
        if (isMainActivity) {
            SettingsStore settings = AppModels.appModel;
            // Step 5 is offered only when more than 300000 ms, or 5 minutes, have passed since
            // settings.installDate.
            if (System.currentTimeMillis() - settings.installDate > 300000L && !isShowcaseShown(5)) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Matches by reference on the tag's lineItem, so an equal but distinct item is not found.
     * Children without a SongBlockTag are skipped, and a miss logs an error and returns -1.
     */
    public static int findSongBlockLineItemPos(SongBlockLineLayout layout, SongBlockLineItem item) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View child = layout.getChildAt(i);
            if (child.getTag() instanceof SongBlockTag && ((SongBlockTag) child.getTag()).lineItem == item)
                return i;
        }

        App.logger.error("Error getSongBlockLineItemPos");
        return -1;
    }

    /**
     * Only SongBlockLineLayout children are considered, and their tag is cast to SongBlockTag
     * without a type check. The returned value is a child index, not a line number.
     */
    public static int findSongBlockLinePos(SongBlockLayout layout, SongBlockLine line) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View child = layout.getChildAt(i);
            if (child instanceof SongBlockLineLayout) {
                if (((SongBlockTag) child.getTag()).getLine() == line)
                    return i;
            }
        }

        App.logger.error("Error getSongBlockLinePos");
        return -1;
    }

    /**
     * The flag defaults to false, so a step whose key was never written counts as not shown.
     */
    public static boolean isShowcaseShown(int step) {
        String key = "showcase#shown#".concat(ShowcaseStep.keyOf(step));
        return AppModels.appStore.getBoolean(key, false);
    }

    /**
     * The animator is stopped first so the new animation starts from the current offset. The
     * target is capped only at the content height. For example, scrollY 800, offset 400 and height
     * 1000 animate from 800 to 1000 over the set list's scrollDuration.
     */
    public void scrollByOffset(int offset) {
        Animator animator = (Animator) this.secondary;
        ViewScroller scrollView = (ViewScroller) this.primary;

        if (scrollView == null) {
            App.logger.debug("scrollBy: no scrollView");
            return;
        }

        animator.stop();
        int scrollY = ((ViewScroller) this.primary).getScrollOffset();
        int maxY = (int) ((ViewScroller) this.primary).getContentHeight();
        int newScrollY = Math.min(scrollY + offset, maxY);
        int duration = AppModels.getSetList().scrollDuration;
        App.logger.debug("scrollBy posY=" + scrollY + ";diff=" + offset);
        animator.start(duration, scrollY, newScrollY);
    }

    /**
     * Starts an ImportTask for the activity in primary only when Play services report 0, the
     * library's success code, and the network check passes. Otherwise it logs and asks for the
     * status again. An error dialog, with 1002 as its request code, is shown only for status 1, 2,
     * 3 or 9; other statuses are just logged.
     */
    public void search(String s) {
        ScreenHelper screenHelper = App.sensorHelper;
        screenHelper.getClass();
        GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
        BaseActivity baseActivity = screenHelper.activity;
        int minVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        if (checker.isGooglePlayServicesAvailable(baseActivity, minVersion) == 0) {
            boolean available = App.sensorHelper.checkNetworkConnected(true);
            if (available) {
                new ImportTask(this, (YouTubeSearchActivity) this.primary, s).execute();
                return;
            }
            return;
        }
        App.logger.warn("GooglePlayServices not available");
        ScreenHelper currentHelper = App.sensorHelper;
        currentHelper.getClass();
        int status = checker.isGooglePlayServicesAvailable(currentHelper.activity, minVersion);
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            checker.getErrorDialog(currentHelper.activity, status, 1002, null).show();
        }
    }

    /**
     * Posts a kind-0 BackgroundTask 10 ms later on the main handler. It therefore runs after the
     * calling move method has returned.
     */
    public void scheduleScrollTo(View view) {
        ((BaseActivity) this.primary).runOnMainHandlerDelayed(new BackgroundTask(0, this, view), 10L);
    }

    /**
     * Nothing happens if the line or the item cannot be found; the lookups log the error.
     * LineItemTextView is tested before the general TextView branch, and other child types keep
     * their text.
     */
    public void setSongBlockLineItemText(SongBlockLineItem songBlockLineItem, String text) {
        SongBlockLineLayout lineLayout = findLineLayout(songBlockLineItem.line);
        if (lineLayout != null) {
            int pos = findSongBlockLineItemPos(lineLayout, songBlockLineItem);
            if (pos >= 0) {
                View childAt = lineLayout.getChildAt(pos);
                if (childAt instanceof LineItemTextView) {
                    ((LineItemTextView) childAt).setText(text);
                } else if (childAt instanceof TextView) {
                    ((TextView) childAt).setText(text);
                }
            }
        }
    }

    /**
     * Adds an overlay for the view with the text to the sequence's steps; nothing unless the
     * target view exists and is VISIBLE.
     */
    public void showTutorialOverlay(ShowcaseSequence sequence, int viewResId, int titleResId) {
        BaseActivity activity = (BaseActivity) this.primary;
        View targetView = activity.findViewById(viewResId);
        if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
            String content = activity.getString(titleResId);
            String dismissText = activity.getString(2131821490).toUpperCase();
            BaseActivity owner = sequence.activity;
            ShowcaseView showcase = new ShowcaseView.Builder(owner)
                    .setTarget(targetView)
                    .setDismissText(dismissText)
                    .setContentText(content)
                    .setDismissOnTouch(false)
                    .setShapePadding(10)
                    .build();
            ShowcaseConfig config = sequence.config;
            if (config != null) {
                showcase.setConfig(config);
            }
            sequence.steps.add(showcase);
        }
    }

    /**
     * Every HeadingView child tagged with this same block gets the heading, not just the first
     * one. It assumes the child at the block's position is a ViewGroup.
     */
    public void setSongBlockHeading(SongBlock songBlock, String heading) {
        int pos = findSongBlockPos(songBlock);
        if (pos >= 0) {
            ViewGroup layoutItem = (ViewGroup) ((LinearLayout) this.secondary).getChildAt(pos);

            for (int i = 0; i < layoutItem.getChildCount(); ++i) {
                View child = layoutItem.getChildAt(i);
                if (child instanceof HeadingView
                        && child.getTag() instanceof SongBlockTag
                        && ((SongBlockTag) child.getTag()).getBlock() == songBlock) {
                    ((HeadingView) child).setHeading(heading);
                }
            }

        }
    }

    /**
     * Even states take primary and odd states take secondary. A negative odd state such as -1
     * gives -1 % 2 == -1, so it also gets secondary. The casts hold only for holders built by the
     * two-color constructor.
     */
    @Override
    public Drawable getDrawable(int state) {
        return (state % 2 == 0) ? ((ColorDrawable) primary) : ((ColorDrawable) secondary);
    }

    /**
     * Returns null and logs when the block has no view, and callers check for null before going
     * on.
     */
    public SongBlockLayout findBlockLayout(SongBlock songBlock) {
        int pos = findSongBlockPos(songBlock);
        if (pos >= 0) {
            return (SongBlockLayout) ((LinearLayout) this.secondary).getChildAt(pos);
        } else {
            App.logger.error("Error findBlockLayout");
            return null;
        }
    }

    /**
     * Fails, returning null, when either the block view or the line inside it is missing, and both
     * cases log the same error.
     */
    public SongBlockLineLayout findLineLayout(SongBlockLine songBlockLine) {
        SongBlockLayout layoutBlock = findBlockLayout(songBlockLine.block);
        if (layoutBlock != null) {
            int pos = findSongBlockLinePos(layoutBlock, songBlockLine);
            if (pos >= 0) {
                return (SongBlockLineLayout) layoutBlock.getChildAt(pos);
            }
        }

        App.logger.error("Error findLineLayout");
        return null;
    }

    /**
     * Compares the tag's block by reference. Children of secondary that are not SongBlockLayout
     * are skipped, but they still count toward the returned index.
     */
    public int findSongBlockPos(SongBlock songBlock) {
        LinearLayout songBlockList = (LinearLayout) this.secondary;
        for (int i = 0; i < songBlockList.getChildCount(); ++i) {
            View child = songBlockList.getChildAt(i);
            if (child instanceof SongBlockLayout) {
                SongBlockLayout layout = (SongBlockLayout) child;
                if (((SongBlockTag) layout.getTag()).getBlock() == songBlock)
                    return i;
            }
        }

        App.logger.error("Error getSongBlockPos");
        return -1;
    }

    @Override
    public String toString() {
        // Only kind 15, set by the bounds constructor, has a readable form; every other kind uses
        // Object's default.
        switch (this.kind) {
            case 15: {
                return "Bounds{"
                        + "lower=" + (Insets) this.primary
                        + " upper=" + (Insets) this.secondary + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * oldPos must be a valid child index and the view there must be tagged with this block;
     * otherwise nothing moves. newPos is passed on to LayoutUtils.moveChild unchecked. After the
     * move, scrolling to the moved view is scheduled.
     */
    public void moveSongBlock(SongBlock songBlock, int oldPos, int newPos) {
        LinearLayout layout = (LinearLayout) this.secondary;
        if (NullSafeCollections.isValidIndex(layout.getChildCount(), oldPos)) {
            View songBlockLayout = layout.getChildAt(oldPos);
            SongBlockTag tag = (SongBlockTag) songBlockLayout.getTag();
            if (tag.getBlock() == songBlock) {
                LayoutUtils.moveChild(layout, oldPos, newPos);
                scheduleScrollTo(songBlockLayout);
            } else {
                App.logger.error("Error moveSongBlock: Wrong songblock");
            }
        }
    }

    public void moveSongBlockLine(SongBlockLine songBlockLine, int oldLinePos, int newLinePos) {
        SongBlockLayout layoutBlock = findBlockLayout(songBlockLine.block);
        if (layoutBlock != null) {
            int oldItemPos = oldLinePos + 1;
            int count = layoutBlock.getChildCount();
            newLinePos++;
            if (count <= 0) {
                newLinePos = 0;
            } else if (newLinePos < 0 || newLinePos > count) {
                newLinePos = count;
            }

            if (NullSafeCollections.isValidIndex(layoutBlock.getChildCount(), oldItemPos)) {
                View songBlockLineLayout = layoutBlock.getChildAt(oldItemPos);
                if (((SongBlockTag) songBlockLineLayout.getTag()).getLine() == songBlockLine) {
                    LayoutUtils.moveChild(layoutBlock, oldItemPos, newLinePos);
                    scheduleScrollTo(songBlockLineLayout);
                } else {
                    App.logger.error("Error moveSongBlock: Wrong songBlockLine");
                }
            }
        }
    }

    /**
     * Moves happen only for distinct, non-negative positions where oldItemPos is within the
     * children and the view there is tagged with this item. newItemPos is not bounded by the child
     * count.
     */
    public void moveSongBlockLineItem(SongBlockLineItem songBlockLineItem, int oldItemPos, int newItemPos) {
        SongBlockLineLayout layoutLine = findLineLayout(songBlockLineItem.line);
        if (layoutLine != null && oldItemPos >= 0 && newItemPos >= 0 && oldItemPos != newItemPos
                && oldItemPos < layoutLine.getChildCount()) {
            View songBlockItemLayout = layoutLine.getChildAt(oldItemPos);
            SongBlockTag tag = (SongBlockTag) songBlockItemLayout.getTag();
            if (tag.lineItem == songBlockLineItem) {
                LayoutUtils.moveChild(layoutLine, oldItemPos, newItemPos);
                // The item changes place with the one at newItemPos, as the line's items and text swap them.
                LayoutUtils.moveChild(layoutLine, oldItemPos < newItemPos ? newItemPos - 1 : newItemPos + 1, oldItemPos);
                scheduleScrollTo(songBlockItemLayout);
            } else {
                App.logger.error("Error moveSongBlockLineItem: Wrong songBlockLineItem");
            }
        }
    }

    /**
     * Leaves primary and secondary null; they are public, so the caller fills them in.
     */
    public ShowcaseAdapterHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public ShowcaseAdapterHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 17 pairs an empty SparseIntArray with the shared GoogleApiAvailability instance. Every
     * other kind gets a ConcurrentHashMap and a ReferenceQueue.
     */
    public ShowcaseAdapterHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
                primary = new SparseIntArray();
                secondary = checker;
                return;
            }
            default:
                new ReentrantLock();
                primary = new ConcurrentHashMap<>();
                secondary = new ReferenceQueue<>();
                return;
        }
    }

    /**
     * Sets kind 10, which getDrawable relies on: evenColor backs even states and oddColor backs
     * odd ones.
     */
    public ShowcaseAdapterHolder(int evenColor, int oddColor) {
        kind = 10;
        primary = new ColorDrawable(evenColor);
        this.secondary = new ColorDrawable(oddColor);
    }

    /**
     * Converts the platform lower and upper bounds to androidx Insets, the types that toString
     * casts to under kind 15.
     */
    public ShowcaseAdapterHolder(WindowInsetsAnimation.Bounds bounds) {
        kind = 15;
        primary = Insets.toCompatInsets(bounds.getLowerBound());
        secondary = Insets.toCompatInsets(bounds.getUpperBound());
    }

}
