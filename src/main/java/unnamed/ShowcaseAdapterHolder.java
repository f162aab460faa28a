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

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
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

public final class ShowcaseAdapterHolder implements OptionsProvider, ResultFactory, DrawableProvider, InsetsHandler, BillingBroadcastRegistry, LazyProvider {
    // Selects which of the roles this holder plays; primary and secondary hold that role's state.
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Returns the first showcase step that has not been shown yet and applies to this activity, or
     * 0 when there is none. The order of the checks decides which step wins when several are
     * pending.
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
            // Step 1 is offered only when the screen helper reports that it is not enabled.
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

    public static int findSongBlockLineItemPos(SongBlockLineLayout layout, SongBlockLineItem item) {
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View child = layout.getChildAt(i);
            if (child.getTag() instanceof SongBlockTag && ((SongBlockTag) child.getTag()).lineItem == item)
                return i;
        }

        App.logger.error("Error getSongBlockLineItemPos");
        return -1;
    }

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
     * The key is "showcase#shown#" followed by the step's name. A step that has never been
     * recorded counts as not shown.
     */
    public static boolean isShowcaseShown(int step) {
        String key = "showcase#shown#".concat(ShowcaseStep.keyOf(step));
        return AppModels.appStore.getBoolean(key, false);
    }

    /**
     * Returns a new marker when any tracked entry is still not done, and null otherwise, including
     * when the list is empty.
     */
    public PendingMarker pendingMarker() {
        for (TrackedEntry entry : (ArrayList<TrackedEntry>) this.secondary) {
            if (!entry.state.done) {
                return new PendingMarker();
            }
        }
        return null;
    }

    /**
     * Returns obj to this thread's pool. At most 12 objects are kept, and further ones are
     * dropped.
     */
    public void recycle(Object obj) {
        ThreadLocal pool = (PoolThreadLocal) this.primary;
        // The pool is held by a soft reference, so the garbage collector may clear it. It is then
        // recreated empty.
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) pool.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            pool.set(new SoftReference<>(arrayDeque));
        }

        if (arrayDeque.size() < 12) {
            arrayDeque.push(obj);
        }
    }

    /**
     * Animates a scroll by offset, clamped so it never passes the scroller's maximum position. A
     * negative offset is not clamped at 0.
     */
    public void scrollByOffset(int offset) {
        Animator animator = (Animator) this.secondary;
        ViewScroller scrollView = (ViewScroller) this.primary;

        if (scrollView == null) {
            App.logger.debug("scrollBy: no scrollView");
            return;
        }

        // Stops any running animation first, so the new one starts from the current position.
        animator.stop();
        int scrollY = ((ViewScroller) this.primary).getScrollOffset();
        int maxY = (int) (scrollView.getContentHeight() - scrollView.view.getHeight());
        int newScrollY = Math.min(scrollY + offset, maxY);
        int duration = AppModels.getPreferences().scrollDuration;
        App.logger.debug(Strings2.format(scrollY, offset, "scrollBy posY=", ";diff="));
        animator.start(duration, scrollY, newScrollY);
    }

    /**
     * Runs the search only when Play Services is available and the sensor helper agrees.
     * Otherwise, for status codes 1, 2, 3 or 9, it shows the platform's error dialog with request
     * code 1002.
     */
    public void checkPlayServicesAndSearch(String s) {
        ScreenHelper screenHelper = App.sensorHelper;
        screenHelper.getClass();
        PlayServicesChecker checker = PlayServicesChecker.INSTANCE;
        BaseActivity baseActivity = screenHelper.activity;
        int minVersion = PlayServicesVersion.MIN_VERSION;
        if (checker.checkAvailability(baseActivity, minVersion) == 0) {
            boolean available = App.sensorHelper.checkAvailable(true);
            if (available) {
                new YouTubeSearchTask(this, (YouTubeSearchActivity) this.primary, s).execute();
                return;
            }
            return;
        }
        App.logger.warn("GooglePlayServices not available");
        ScreenHelper currentHelper = App.sensorHelper;
        currentHelper.getClass();
        int status = checker.checkAvailability(currentHelper.activity, minVersion);
        int statusCode = PlayServicesStatus.CODE;
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            checker.createErrorDialog(currentHelper.activity, status, 1002, null).show();
        }
    }

    /**
     * Delays the scroll by 10 ms, presumably to let the layout change take effect first.
     */
    public void scheduleScrollTo(View view) {
        ((BaseActivity) this.primary).runDelayed(new ScrollToViewRunnable(0, this, view), 10L);
    }

    /**
     * Does nothing when the line layout or the item position cannot be found. LineItemTextView is
     * checked before the general TextView case.
     */
    public void setSongBlockLineItemText(SongBlockLineItem songBlockLineItem, String str) {
        SongBlockLineLayout lineLayout = findLineLayout(songBlockLineItem.line);
        if (lineLayout != null) {
            int pos = findSongBlockLineItemPos(lineLayout, songBlockLineItem);
            if (pos >= 0) {
                View childAt = lineLayout.getChildAt(pos);
                if (childAt instanceof LineItemTextView) {
                    ((LineItemTextView) childAt).setText(str);
                } else if (childAt instanceof TextView) {
                    ((TextView) childAt).setText(str);
                }
            }
        }
    }

    /**
     * Uploads up to size bytes from inputStream as a single POST. IO failures are wrapped as
     * NetworkFailure, and any other throwable is rethrown unchanged.
     */
    public Object uploadStream(InputStream inputStream, long size) {
        try {
            UploadRequestSpec spec = (UploadRequestSpec) this.secondary;
            UploadCommitInfo commitInfo = new UploadCommitInfo((String) spec.path, (WriteModeValue) spec.mode, false, (Date) spec.modified, false, null, false, null);
            DropboxClient client = (DropboxClient) ((ClientHolder) this.primary).client;
            ResponseSerializer responseSerializer = ResponseSerializer.INSTANCE;
            CommitInfoSerializer argSerializer = CommitInfoSerializer.INSTANCE;
            RequestConfig config = client.config;
            String url = RequestUtil.buildUrl("content.dropboxapi.com", "2/files/upload");
            ArrayList headers = new ArrayList<>();
            client.prepare();
            client.addAuthHeaders(headers);
            RequestUtil.addStandardHeaders(headers, config);
            headers.add(new HttpHeader("Content-Type", "application/octet-stream"));
            RequestUtil.addOptionalHeaders(headers, config);
            headers.add(new HttpHeader("Dropbox-API-Arg", DropboxClient.serializeArg(argSerializer, commitInfo)));
            CompositeHolder connectionHolder;
            try {
                HttpRequestor requestor = (HttpRequestor) config.requestor;
                HttpURLConnection connection = requestor.openConnection(url, headers, true);
                connection.setRequestMethod("POST");
                connectionHolder = new CompositeHolder(requestor, connection);
            } catch (IOException e) {
                throw new NetworkFailure(e);
            }
            UploadSession session = new UploadSession(connectionHolder);
            int streamDefault = StreamDefaults.DEFAULT;
            // Limits the body to size bytes, whatever remains in the stream.
            LimitedInputStream body = new LimitedInputStream(inputStream, size);
            CompositeHolder uploader = session.uploader;
            try {
                try {
                    uploader.writeBody(body);
                } catch (WrappedIOException e) {
                    // An IO error wrapped on the way out is unwrapped here, so the caller sees the
                    // original exception.
                    throw e.unwrap();
                } catch (IOException e) {
                    throw new NetworkFailure(e);
                }
                return session.finish();
            } finally {
                // The session is closed whether or not writing or finishing succeeds.
                session.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * While any tracked entry is pending, a handle tied to the marker is returned instead of
     * delegating to the wrapped factory.
     */
    @Override
    public ClassResult createForClass(Class modelClass, String key) {
        PendingMarker marker = this.pendingMarker();
        if (marker != null) {
            ClassResult handle = new ClassResult();
            handle.attach(marker);
            return handle;
        } else {
            ResultFactory next = (ResultFactory) this.primary;
            return next.createForClass(modelClass, key);
        }
    }

    @Override
    public void close() {
        ResultFactory next = (ResultFactory) this.primary;
        next.close();
    }

    /**
     * Follows the same pending rule as createForClass, applied to item results.
     */
    @Override
    public ItemResult createForItem(String key, Item modelClass) {
        PendingMarker marker = this.pendingMarker();
        if (marker != null) {
            ItemResult result = new ItemResult();
            result.attach(marker);
            return result;
        } else {
            ResultFactory next = (ResultFactory) this.primary;
            return next.createForItem(key, modelClass);
        }
    }

    /**
     * Adds an overlay for the view with the text to the sequence's steps; nothing unless the
     * target view exists and is VISIBLE.
     */
    public void showTutorialOverlay(ShowcaseSequence sequence, int viewResId, int titleResId) {
        BaseActivity activity = (BaseActivity) this.primary;
        View targetView = activity.findViewById(viewResId);
        if (targetView != null && targetView.getVisibility() == 0) {
            String content = activity.getString(titleResId);
            String dismissText = activity.getString(2131821490).toUpperCase();
            BaseActivity owner = sequence.activity;
            ShowcaseView showcase = new ShowcaseView(owner);
            showcase.dismissOnTouch = false;
            showcase.dismissOnTargetTouch = false;
            showcase.shapePadding = 10;
            showcase.renderOverNav = false;
            showcase.singleUse = false;
            showcase.shouldRender = true;
            showcase.fadeEnabled = true;
            showcase.alternateAnimation = false;
            showcase.fadeDuration = 300L;
            showcase.delayMillis = 0L;
            showcase.bottomMargin = 0;
            showcase.layoutCompleted = false;
            showcase.firstLayout = true;
            showcase.setWillNotDraw(false);
            showcase.listeners = new ArrayList<>();
            showcase.layoutListener = new GlobalLayoutHandler(4, showcase);
            showcase.getViewTreeObserver().addOnGlobalLayoutListener(showcase.layoutListener);
            showcase.setOnTouchListener(showcase);
            showcase.maskColor = Color.parseColor("#dd335075");
            showcase.targetColor = Color.parseColor("#EEFF0000");
            showcase.strokeWidth = 2;
            showcase.setVisibility(4);
            View layout = LayoutInflater.from(showcase.getContext()).inflate(2131493194, showcase, true);
            showcase.contentBox = layout.findViewById(2131296886);
            showcase.titleView = (TextView) layout.findViewById(2131298670);
            showcase.contentView = (TextView) layout.findViewById(2131298667);
            (showcase.dismissButton = (TextView) layout.findViewById(2131298668)).setOnClickListener(showcase);
            (showcase.skipButton = (TextView) layout.findViewById(2131298669)).setOnClickListener(showcase);
            showcase.setTarget(new ViewScroller(targetView));
            ShowcaseView.beginSetup(showcase);
            ShowcaseView.setDismissText(showcase, dismissText);
            ShowcaseView.setContentText(showcase, content);
            ShowcaseView.endSetup(showcase);
            // With no shape set, it uses a circle whose radius is half of the target's larger
            // side. For example, bounds of 120×80 give a radius of 60.
            if (showcase.shape == null) {
                Rect bounds = ((ViewScroller) showcase.target).getBounds();
                int radius = Math.max(bounds.width(), bounds.height()) / 2;
                CircleShape circle = new CircleShape();
                circle.radius = radius;
                showcase.setShape(circle);
            }
            if (showcase.animationFactory == null) {
                if (!showcase.alternateAnimation) {
                    StandardAnimationFactory standardFactory = new StandardAnimationFactory(6);
                    new AccelerateDecelerateInterpolator();
                    showcase.setAnimationFactory(standardFactory);
                } else {
                    MultiFactory alternateFactory = new MultiFactory(9);
                    new AccelerateDecelerateInterpolator();
                    showcase.setAnimationFactory(alternateFactory);
                }
            }
            showcase.shape.setPadding(showcase.shapePadding);
            ShowcaseConfig config = sequence.config;
            if (config != null) {
                showcase.setConfig(config);
            }
            sequence.steps.add(showcase);
        }
    }

    /**
     * Pops a pooled object for this thread, or creates a new one from the supplier when the pool
     * is empty or has been cleared.
     */
    public Object obtain() {
        ThreadLocal pool = (PoolThreadLocal) this.primary;
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) pool.get()).get();

        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            pool.set(new SoftReference<>(arrayDeque));
        }

        return arrayDeque.isEmpty() ? ((Supplier) this.secondary).get() : arrayDeque.pop();
    }

    /**
     * Changes every heading child tagged with this block. Nothing happens when the block is not
     * found.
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
                    HeadingView headingLayout = (HeadingView) child;
                    headingLayout.setHeading(heading);
                }
            }

        }
    }

    @Override
    public Object get() {
        ChainFactory chain = new ChainFactory(21);
        MultiFactory iterator = new MultiFactory(20);
        RequestHandler requestHandler = (RequestHandler) ((LazyValue) this.primary).get();
        LazyValue loggerSupplier = (LazyValue) this.secondary;
        return new RequestPipeline(chain, iterator, Defaults.INSTANCE, requestHandler, loggerSupplier);
    }

    /**
     * Resets every slot to -1 and drops the list of positioned items, while keeping the array at
     * its current size.
     */
    public void clearSelectionIndexes() {
        if (primary != null) {
            Arrays.fill((int[]) this.primary, -1);
        }

        this.secondary = null;
    }

    /**
     * Makes sure newSize is a valid index into the selection array. New slots are always
     * initialised to -1.
     */
    public void ensureSelectionCapacity(int newSize) {
        if (primary == null) {
            // The first allocation holds at least 11 slots, even for a small request, and always
            // one more than the requested index. For example, newSize 3 gives 11 slots and newSize
            // 20 gives 21.
            primary = new int[Math.max(newSize, 10) + 1];
            Arrays.fill((int[]) primary, 0, ((int[]) primary).length, -1);
        } else if (newSize >= ((int[]) primary).length) {
            int length;
            // Doubles the current length until it exceeds newSize. For example, with a length of
            // 11 and newSize 30, the length goes 22 and then 44.
            for (length = ((int[]) primary).length; length <= newSize; length *= 2) {
            }

            int[] oldArray = (int[]) primary;
            int[] newArray = new int[length];
            System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
            primary = newArray;
            // Only the newly added tail is set to -1, so the copied indexes are preserved.
            Arrays.fill((int[]) primary, oldArray.length, ((int[]) primary).length, -1);
        }
    }

    /**
     * Even states use the first colour and odd states use the second. For example, states 0, 2 and
     * 4 get evenColor.
     */
    @Override
    public Drawable getDrawable(int state) {
        return (state % 2 == 0) ? ((ColorDrawable) primary) : ((ColorDrawable) secondary);
    }

    public SongBlockLayout findBlockLayout(SongBlock songBlock) {
        int pos = findSongBlockPos(songBlock);
        if (pos >= 0) {
            return (SongBlockLayout) ((LinearLayout) this.secondary).getChildAt(pos);
        } else {
            App.logger.error("Error findBlockLayout");
            return null;
        }
    }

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

    public void moveSongBlock(SongBlock songBlock, int oldPos, int newPos) {
        LinearLayout layout = (LinearLayout) this.secondary;
        // Moves only when the child at oldPos is tagged with this block, which guards against an
        // index that no longer matches the view.
        if (CollectionUtils2.isValidIndex(layout.getChildCount(), oldPos)) {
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
            // Positions in the view are offset by 1 from line positions, which points to the
            // block's first child not being a line. A target position out of range is clamped to
            // the end.
            int oldItemPos = oldLinePos + 1;
            int count = layoutBlock.getChildCount();
            newLinePos++;
            if (count <= 0) {
                newLinePos = 0;
            } else if (newLinePos < 0 || newLinePos > count) {
                newLinePos = count;
            }

            if (CollectionUtils2.isValidIndex(layoutBlock.getChildCount(), oldItemPos)) {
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

    public void moveSongBlockLineItem(SongBlockLineItem songBlockLineItem, int oldItemPos, int newItemPos) {
        SongBlockLineLayout layoutLine = findLineLayout(songBlockLineItem.line);
        // Negative positions are ignored.
        if (layoutLine != null && oldItemPos >= 0 && newItemPos >= 0) {
            View songBlockItemLayout = layoutLine.getChildAt(oldItemPos);
            SongBlockTag tag = (SongBlockTag) songBlockItemLayout.getTag();
            if (tag.lineItem == songBlockLineItem) {
                LayoutUtils.moveChild(layoutLine, oldItemPos, newItemPos);
                scheduleScrollTo(songBlockItemLayout);
            } else {
                App.logger.error("Error moveSongBlockLineItem: Wrong songBlockLineItem");
            }
        }
    }

    /**
     * Shifts the selection indexes and positioned items to make room for itemCount entries at
     * positionStart. It does nothing when there is no array yet or when positionStart is past its
     * end.
     */
    public void removeRange(int positionStart, int itemCount) {
        int[] selectionIndexes = (int[]) this.primary;
        if (selectionIndexes != null && positionStart < selectionIndexes.length) {
            int newSize = positionStart + itemCount;
            // Grows the array first, so an insertion that reaches past the current end has room.
            ensureSelectionCapacity(newSize);
            // Opens a gap for inserted entries: every index from positionStart moves itemCount
            // slots right, and the entries pushed past the end are dropped. For example, with a
            // length of 16, positionStart 4 and itemCount 3, slots 4..12 move to 7..15.
            System.arraycopy((int[]) this.primary, positionStart, (int[]) this.primary, newSize, ((int[]) this.primary).length - positionStart - itemCount);
            // Fills the opened gap with -1, the value that marks an unset slot everywhere in this
            // array.
            Arrays.fill((int[]) this.primary, positionStart, newSize, -1);

            if (secondary != null) {
                for (int i = ((ArrayList<PositionedItem>) this.secondary).size() - 1; i >= 0; --i) {
                    PositionedItem session = (PositionedItem) ((ArrayList<PositionedItem>) this.secondary).get(i);
                    // Positions at or after the insertion point move forward by itemCount so they
                    // keep pointing at the same item. Positions before it stay as they are.
                    if (session.position >= positionStart) {
                        session.position += itemCount;
                    }
                }
            }
        }
    }

    /**
     * Removes itemCount entries at positionStart, shifting later indexes and positions back. The
     * same guards as removeRange apply.
     */
    public void removeRangeAndShift(int positionStart, int itemCount) {
        int[] selectionIndexes = (int[]) this.primary;
        if (selectionIndexes != null && positionStart < selectionIndexes.length) {
            int newSize = positionStart + itemCount;
            // Grows the array first, so the shift copy does not read past the end when the removed
            // range extends beyond the current length.
            ensureSelectionCapacity(newSize);
            // Closes the removed range by moving the tail left by itemCount. For example, with a
            // length of 16, positionStart 4 and itemCount 3, slots 7..15 move to 4..12.
            System.arraycopy((int[]) this.primary, newSize, (int[]) this.primary, positionStart, ((int[]) this.primary).length - positionStart - itemCount);
            // The last itemCount slots are left holding stale copies after the shift, so they are
            // reset to -1.
            Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - itemCount, ((int[]) this.primary).length, -1);

            if (secondary != null) {
                for (int i = ((ArrayList<PositionedItem>) this.secondary).size() - 1; i >= 0; --i) {
                    PositionedItem session = (PositionedItem) ((ArrayList<PositionedItem>) this.secondary).get(i);
                    if (session.position >= positionStart) {
                        // Entries inside the removed range are deleted. Entries after it shift
                        // back by itemCount. The loop walks backwards so that remove(i) does not
                        // skip the next element.
                        if (session.position < newSize) {
                            ((ArrayList<PositionedItem>) this.secondary).remove(i);
                        } else {
                            session.position -= itemCount;
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object provide() {
        Context context = ((ContextHolder) ((ComponentHolder) this.primary).contextHolder).context;
        Object dependency = ((LazyProvider) this.secondary).provide();
        return new ServiceInstance(context, (ServiceDependency) dependency);
    }

    public ShowcaseAdapterHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public ShowcaseAdapterHolder(SourceConfig config) {
        kind = 24;
        secondary = new ValueRegistry();
        this.primary = config;
        RuntimeChecks.ensureInitialized();
    }

    public ShowcaseAdapterHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ShowcaseAdapterHolder(int kind) {
        this.kind = kind;
        // Kind 17 holds a sparse array and the Play Services checker. Every other kind holds a
        // concurrent map and a reference queue.
        switch (kind) {
            case 17: {
                PlayServicesChecker checker = PlayServicesChecker.INSTANCE;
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

    public ShowcaseAdapterHolder(ResultFactory next) {
        kind = 9;
        secondary = new ArrayList<>(0);
        Checks.notNull(next);
        this.primary = next;
    }

    public ShowcaseAdapterHolder(Supplier factory) {
        kind = 5;
        this.secondary = factory;
        PoolFactory poolFactory = new PoolFactory(9);
        primary = new PoolThreadLocal(poolFactory, 2);
    }

    public ShowcaseAdapterHolder(int evenColor, int oddColor) {
        kind = 10;
        primary = new ColorDrawable(evenColor);
        this.secondary = new ColorDrawable(oddColor);
    }

    public ShowcaseAdapterHolder(WindowInsetsAnimation.Bounds bounds) {
        kind = 15;
        primary = InsetsConverter.lowerBound(bounds);
        secondary = InsetsConverter.upperBound(bounds);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
