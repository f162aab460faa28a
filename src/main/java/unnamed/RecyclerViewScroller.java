/*
 * Per-frame driver for RecyclerView flings and smooth scrolls. fling and smoothScrollBy start an
 * OverScroller from 0,0, and scheduleAnimation posts run for the next animation frame. Each run
 * takes the distance moved since the previous frame and passes it through stretch-glow absorption,
 * the u pre-step, scrollStep and nested scrolling. It then reposts itself or settles the view to
 * idle. inRun and pendingRerun stop scheduleAnimation from posting while run is active; run
 * reposts once at its end instead.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class RecyclerViewScroller implements Runnable {

    public final RecyclerView recyclerView;
    public Interpolator interpolator;
    /**
     * True only while run executes; scheduleAnimation uses it to defer posting.
     */
    public boolean inRun;
    public boolean pendingRerun;
    /**
     * Scroller position read in the previous frame. Both reset to 0 at each new fling or scroll
     * because the scroller always starts at 0,0.
     */
    public int lastX;
    public int lastY;
    public OverScroller scroller;

    public RecyclerViewScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Interpolator interpolator = RecyclerView.sQuinticInterpolator;
        this.interpolator = interpolator;
        this.inRun = false;
        this.pendingRerun = false;
        this.scroller = new OverScroller(recyclerView.getContext(), interpolator);
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        int[] consumptionArray = recyclerView.mReusableIntPair;
        // Without a layout manager nothing can scroll, so any queued frame is removed and the
        // scroller stopped.
        if (recyclerView.mLayout == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        // Cleared before the frame so that only scheduleAnimation calls made during this run
        // decide whether it reposts at the end.
        this.pendingRerun = false;
        this.inRun = true;
        // Pending adapter updates are applied first so this frame scrolls against current item
        // positions.
        recyclerView.consumePendingUpdateOperations();
        OverScroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            // Per-frame movement. Example: currY 120 after lastY 80 gives deltaY 40.
            int deltaX = currX - this.lastX;
            int deltaY = currY - this.lastY;
            this.lastX = currX;
            this.lastY = currY;
            int unconsumedX = RecyclerView.consumeFlingInStretch(deltaX, recyclerView.mLeftGlow, recyclerView.mRightGlow, recyclerView.getWidth());
            int unconsumedY = RecyclerView.consumeFlingInStretch(deltaY, recyclerView.mTopGlow, recyclerView.mBottomGlow, recyclerView.getHeight());
            // preScrollConsumed, consumptionArray and postScrollConsumed all alias
            // mReusableIntPair. Each stage zeroes the pair and reads it before the next stage
            // overwrites it.
            int[] preScrollConsumed = recyclerView.mReusableIntPair;
            preScrollConsumed[0] = 0;
            preScrollConsumed[1] = 0;
            // When u returns true, the amounts it wrote into the shared pair are taken off what is
            // left to scroll.
            if (recyclerView.u(unconsumedX, unconsumedY, 1, preScrollConsumed, null)) {
                unconsumedX -= consumptionArray[0];
                unconsumedY -= consumptionArray[1];
            }
            if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                recyclerView.considerReleasingGlowsOnScroll(unconsumedX, unconsumedY);
            }
            int consumedX;
            int consumedY;
            // With no adapter nothing moves, so consumed stays 0 and the whole delta is left for
            // nested scrolling.
            if (recyclerView.mAdapter != null) {
                consumptionArray[0] = 0;
                consumptionArray[1] = 0;
                recyclerView.scrollStep(unconsumedX, unconsumedY, consumptionArray);
                consumedX = consumptionArray[0];
                consumedY = consumptionArray[1];
                unconsumedX -= consumedX;
                unconsumedY -= consumedY;
                tl1 smoothScroller = recyclerView.mLayout.mSmoothScroller;
                if (smoothScroller != null && !smoothScroller.d && smoothScroller.e) {
                    // With no items, i() is called. If field a is at or past the item count, it is
                    // clamped to the last index before g gets this frame's consumed distance.
                    // Example: a = 10 with 8 items becomes 7.
                    int itemCount = recyclerView.mState.getItemCount();
                    if (itemCount == 0) {
                        smoothScroller.i();
                    } else if (smoothScroller.a >= itemCount) {
                        smoothScroller.a = itemCount - 1;
                        smoothScroller.g(consumedX, consumedY);
                    } else {
                        smoothScroller.g(consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            // Item decorations are redrawn after content moved.
            if (!recyclerView.mItemDecorations.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] postScrollConsumed = recyclerView.mReusableIntPair;
            postScrollConsumed[0] = 0;
            postScrollConsumed[1] = 0;
            recyclerView.dispatchNestedScroll(consumedX, consumedY, unconsumedX, unconsumedY, null, 1, postScrollConsumed);
            // What is left after nested scroll parents took their share. It drives both the end
            // test and the edge-glow velocity below.
            int remainingX = unconsumedX - consumptionArray[0];
            int remainingY = unconsumedY - consumptionArray[1];
            // Scroll listeners are told only when content actually moved.
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.dispatchOnScrolled(consumedX, consumedY);
            }
            if (!RecyclerView.d(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean reachedFinalX = scroller.getCurrX() == scroller.getFinalX();
            boolean reachedFinalY = scroller.getCurrY() == scroller.getFinalY();
            // keeps animating while an axis that has not reached its end was fully consumed
            boolean finished = scroller.isFinished()
                    || (reachedFinalX || remainingX != 0) && (reachedFinalY || remainingY != 0);
            tl1 pendingScroller = recyclerView.mLayout.mSmoothScroller;
            // While frames continue, scheduleAnimation only sets pendingRerun because inRun is
            // true, and the end of run does the reposting.
            if ((pendingScroller != null && pendingScroller.d) || !finished) {
                scheduleAnimation();
                ScrollListener scrollListener = recyclerView.mGapWorker;
                if (scrollListener != null) {
                    scrollListener.onScroll(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    // The sign of the leftover distance picks the edge glow that absorbs the
                    // current speed. Example: remainingY -20 at speed 3000 makes velocityY -3000,
                    // so the top glow absorbs 3000. A glow that is still running is not restarted.
                    int currVelocity = (int) scroller.getCurrVelocity();
                    int velocityX;
                    if (remainingX < 0) {
                        velocityX = -currVelocity;
                    } else if (remainingX > 0) {
                        velocityX = currVelocity;
                    } else {
                        velocityX = 0;
                    }
                    int velocityY;
                    if (remainingY < 0) {
                        velocityY = -currVelocity;
                    } else if (remainingY > 0) {
                        velocityY = currVelocity;
                    } else {
                        velocityY = 0;
                    }
                    if (velocityX < 0) {
                        recyclerView.ensureLeftGlow();
                        if (recyclerView.mLeftGlow.isFinished()) {
                            recyclerView.mLeftGlow.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.ensureRightGlow();
                        if (recyclerView.mRightGlow.isFinished()) {
                            recyclerView.mRightGlow.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        recyclerView.ensureTopGlow();
                        if (recyclerView.mTopGlow.isFinished()) {
                            recyclerView.mTopGlow.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        recyclerView.ensureBottomGlow();
                        if (recyclerView.mBottomGlow.isFinished()) {
                            recyclerView.mBottomGlow.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                // At the end of a fling the prefetch positions are filled with -1 and the count
                // zeroed, so stale entries are not prefetched.
                if (RecyclerView.ALLOW_THREAD_GAP_WORK) {
                    CodedReader codedReader = recyclerView.mPrefetchRegistry;
                    int[] positions = (int[]) codedReader.data;
                    if (positions != null) {
                        Arrays.fill(positions, -1);
                    }
                    codedReader.count = 0;
                }
            }
            // On API 35 and up the absolute scroller speed is reported as the view's content
            // velocity.
            if (Build.VERSION.SDK_INT >= 35) {
                FrameVelocityHelper.setContentVelocity(
                        recyclerView,
                        Math.abs(scroller.getCurrVelocity())
                );
            }
        }
        // Runs whether or not the scroller moved this frame. When the smooth scroller's d flag is
        // set, g gets a zero distance.
        tl1 smoothScroller = recyclerView.mLayout.mSmoothScroller;
        if (smoothScroller != null && smoothScroller.d) {
            smoothScroller.g(0, 0);
        }
        this.inRun = false;
        // A rerun requested during this frame is posted now. Otherwise the view goes idle and its
        // non-touch nested scroll is stopped.
        if (this.pendingRerun) {
            recyclerView.removeCallbacks(this);
            WeakHashMap viewMap = ViewSupport.viewMap;
            recyclerView.postOnAnimation(this);
        } else {
            recyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            recyclerView.stopNestedScroll(1);
        }
    }

    /**
     * Outside run, any queued callback is removed before posting, so at most one frame is pending.
     * Inside run only the flag is set.
     */
    public final void scheduleAnimation() {
        if (!inRun) {
            View recyclerView = this.recyclerView;
            recyclerView.removeCallbacks(this);
            WeakHashMap viewMap = ViewSupport.viewMap;
            recyclerView.postOnAnimation(this);
            return;
        }
        this.pendingRerun = true;
    }

    /**
     * Starts an unbounded fling from 0,0. The scroll stops when scrollStep or the edges stop
     * consuming, not at a scroller limit.
     */
    public final void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        this.lastY = 0;
        this.lastX = 0;
        Interpolator defaultInterpolator = RecyclerView.sQuinticInterpolator;
        Interpolator current = this.interpolator;
        // The interpolator is fixed when an OverScroller is created, so switching back to the
        // quintic default after a custom smooth scroll needs a new scroller.
        if (current != defaultInterpolator) {
            this.interpolator = defaultInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
        }
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        scheduleAnimation();
    }

    public final void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
        RecyclerView recyclerView = this.recyclerView;
        // Integer.MIN_VALUE asks for a computed duration: (distance along the dominant axis / view
        // size + 1) * 300 ms, capped at 2000. Example: dy 900 in an 1800 px tall view gives 1.5 *
        // 300 = 450 ms. A 0 size gives an infinite float, which casts to Integer.MAX_VALUE and is
        // capped to 2000.
        if (duration == Integer.MIN_VALUE) {
            int abs = Math.abs(dx);
            int abs2 = Math.abs(dy);
            boolean horizontal = abs > abs2;
            int distance = horizontal ? abs : abs2;
            int size = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
            duration = Math.min((int) (((float) distance / size + 1.0F) * 300.0F), 2000);
        }
        if (interpolator == null) {
            interpolator = RecyclerView.sQuinticInterpolator;
        }
        // The scroller is replaced only when the interpolator changes, so repeated calls with the
        // same one keep the current instance.
        if (this.interpolator != interpolator) {
            this.interpolator = interpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), interpolator);
        }
        this.lastY = 0;
        this.lastX = 0;
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        this.scroller.startScroll(0, 0, dx, dy, duration);
        scheduleAnimation();
    }
}
