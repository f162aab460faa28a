/*
 * Keeps a RecyclerView's view holders and layout manager in step with adapter updates, working
 * directly on the view held in target. dispatchUpdate forwards one queued update to the layout
 * manager by its command. The range methods walk the attached children through the child helper
 * and then the recycler's cached views: they shift the holders' positions or mark them changed,
 * flag the structure or item change on the view, and for inserts and moves request a new layout.
 * findViewHolderForPosition looks up the visible holder now bound to an adapter position.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collections;

/**
 * RecyclerView's adapter-update callback (AdapterHelper.Callback): it applies queued adapter
 * updates to the layout manager and offsets the view holders' positions. Its body stood in
 * ActionHandler, where the compiler had merged it; nothing in the app calls it. It works on
 * RecyclerView's package-private internals (mLayout, mChildHelper, view holder flags), which only
 * RecyclerView itself can reach, so this file stays out of the build (README).
 */
public final class AdapterHelperCallback {
    // The RecyclerView.
    public final int kind;
    public final Object target;

    public AdapterHelperCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Commands 1, 2, 4 and 8 each go to a different layout-manager method with the op's start and
     * count; any other command does nothing.
     */
    public void dispatchUpdate(UpdateOp updateOp) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int i10 = updateOp.cmd;
        if (i10 != 1) {
            if (i10 != 2) {
                if (i10 != 4) {
                    if (i10 == 8) {
                        recyclerView.mLayout.a0(updateOp.positionStart, updateOp.itemCount);
                        return;
                    }
                    return;
                }
                recyclerView.mLayout.c0(updateOp.positionStart, updateOp.itemCount);
                return;
            }
            recyclerView.mLayout.b0(updateOp.positionStart, updateOp.itemCount);
            return;
        }
        recyclerView.mLayout.Y(updateOp.positionStart, updateOp.itemCount);
    }

    /**
     * Skips removed holders and prefers one whose view is not hidden. If only hidden holders
     * match, the last of them is kept through the loop but rejected below, so the result is a
     * visible holder or null.
     */
    public RecyclerView.ViewHolder findViewHolderForPosition(int i10) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int i11 = recyclerView.mChildHelper.getUnfilteredChildCount();
        RecyclerView.ViewHolder viewWrapper = null;
        for (int i12 = 0; i12 < i11; i12++) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i12));
            if (holder != null && !holder.isRemoved() && holder.position == i10) {
                ChildHelper childHelper = recyclerView.mChildHelper;
                View itemView = holder.itemView;
                // A visible match ends the search at once; a hidden one is kept only as a
                // candidate while the search goes on.
                if (!((ArrayList) childHelper.mHiddenViews).contains(itemView)) {
                    viewWrapper = holder;
                    break;
                }
                viewWrapper = holder;
            }
        }
        if (viewWrapper != null) {
            ChildHelper childHelper = recyclerView.mChildHelper;
            View itemView = viewWrapper.itemView;
            if (!((ArrayList) childHelper.mHiddenViews).contains(itemView)) {
                return viewWrapper;
            }
            if (RecyclerView.sVerboseLoggingEnabled) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }
        }
        return null;
    }

    /**
     * Marks every holder whose position lies in [i10, i10 + i11) as changed. For example, i10 = 3
     * and i11 = 2 touch positions 3 and 4 only.
     */
    public void onItemRangeChanged(int i10, int i11, Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int l10 = recyclerView.mChildHelper.getUnfilteredChildCount();
        int i12 = i11 + i10;
        for (int i13 = 0; i13 < l10; i13++) {
            View view = recyclerView.mChildHelper.getUnfilteredChildAt(i13);
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
            if (holder != null && !holder.shouldIgnore()) {
                int i14 = holder.position;
                if (i14 >= i10 && i14 < i12) {
                    holder.addFlags(2);
                    // A null payload sets flag 1024. Otherwise the payload is added to the
                    // holder's list, created on first use together with its read-only view. If
                    // flag 1024 is already set, nothing is added.
                    if (obj == null) {
                        holder.addFlags(1024);
                    } else if ((holder.flags & 1024) == 0) {
                        if (holder.payloads == null) {
                            holder.unmodifiedPayloads = Collections.unmodifiableList(holder.payloads = new ArrayList<>());
                        }
                        holder.payloads.add(obj);
                    }
                    ((OverlayLayoutParams) view.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        RecycledPool pool = recyclerView.mRecycler;
        ArrayList arrayList = pool.cachedViews;
        // Walks from the end, so recycling the entry at an index leaves the lower indices still to
        // visit unchanged.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            RecyclerView.ViewHolder viewWrapper = (RecyclerView.ViewHolder) arrayList.get(size);
            if (viewWrapper != null) {
                int i15 = viewWrapper.position;
                if (i15 >= i10 && i15 < i12) {
                    viewWrapper.addFlags(2);
                    pool.recycleCachedViewAt(size);
                }
            }
        }
        // Unlike insert and move, this path requests no layout here; it only records that items
        // changed.
        recyclerView.mItemsChanged = true;
    }

    /**
     * Shifts every holder at or after the insert start by the inserted count, in both the attached
     * children and the cache. Inserting 3 items at 4 moves a holder at 6 to 9 and leaves one at 3
     * where it was.
     */
    public void onItemRangeInserted(int i10, int i11) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int i12 = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i13 = 0; i13 < i12; i13++) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i13));
            if (holder != null && !holder.shouldIgnore() && holder.position >= i10) {
                if (RecyclerView.sVerboseLoggingEnabled) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i13 + " holder " + holder + " now at position " + (holder.position + i11));
                }
                holder.offsetPosition(i11, false);
                recyclerView.mState.mStructureChanged = true;
            }
        }
        ArrayList arrayList = recyclerView.mRecycler.cachedViews;
        int size = arrayList.size();
        for (int i15 = 0; i15 < size; i15++) {
            RecyclerView.ViewHolder viewWrapper = (RecyclerView.ViewHolder) arrayList.get(i15);
            if (viewWrapper != null && viewWrapper.position >= i10) {
                if (RecyclerView.sVerboseLoggingEnabled) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + i15 + " holder " + viewWrapper + " now at position " + (viewWrapper.position + i11));
                }
                viewWrapper.offsetPosition(i11, false);
            }
        }
        // Every insert requests a layout and records the add, even when no holder was shifted.
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * The holder at the old position jumps by i11 - i10, and those in between shift one step to
     * close the gap. Moving 2 to 5 sends 2 to 5 and 3..5 to 2..4. Moving 5 to 2 sends 5 to 2 and
     * 2..4 to 3..5.
     */
    public void onItemMoved(int i10, int i11) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int l10 = recyclerView.mChildHelper.getUnfilteredChildCount();
        int cacheOffset = -1;
        int start;
        int end;
        int inBetweenOffset;
        // Orders the bounds so the inclusive range check works in either direction; the shift for
        // holders in between is -1 when moving down the list and +1 when moving up.
        if (i10 < i11) {
            start = i10;
            end = i11;
            inBetweenOffset = -1;
        } else {
            end = i10;
            start = i11;
            inBetweenOffset = 1;
        }
        for (int i16 = 0; i16 < l10; i16++) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i16));
            if (holder != null) {
                int i17 = holder.position;
                if (i17 >= start && i17 <= end) {
                    if (RecyclerView.sVerboseLoggingEnabled) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i16 + " holder " + holder);
                    }
                    if (holder.position == i10) {
                        holder.offsetPosition(i11 - i10, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.mState.mStructureChanged = true;
                }
            }
        }
        ArrayList arrayList = recyclerView.mRecycler.cachedViews;
        int cacheStart;
        int cacheEnd;
        // The same bounds again for the cache. cacheOffset keeps its initial -1 when moving
        // forward and becomes 1 otherwise, matching inBetweenOffset above.
        if (i10 < i11) {
            cacheStart = i10;
            cacheEnd = i11;
        } else {
            cacheEnd = i10;
            cacheStart = i11;
            cacheOffset = 1;
        }
        int size = arrayList.size();
        for (int i20 = 0; i20 < size; i20++) {
            RecyclerView.ViewHolder viewWrapper = (RecyclerView.ViewHolder) arrayList.get(i20);
            if (viewWrapper != null) {
                int i21 = viewWrapper.position;
                if (i21 >= cacheStart && i21 <= cacheEnd) {
                    // A cached holder at the old position takes the full jump, just like an
                    // attached one. Unlike the attached pass, this pass checks no removed or
                    // ignored state.
                    if (i21 == i10) {
                        viewWrapper.offsetPosition(i11 - i10, false);
                    } else {
                        viewWrapper.offsetPosition(cacheOffset, false);
                    }
                    if (RecyclerView.sVerboseLoggingEnabled) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i20 + " holder " + viewWrapper);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }
}
