/*
 * Keeps a map from tag to ActivityStack in step with the stack lists that the embedding component
 * reports. The constructor needs vendor API level 8 or higher, installs an attributes calculator
 * and then registers a stack callback. Each update, under the lock, rebuilds tagStacks from the
 * stacks that carry a tag. It then drops the containers and stackTokens entries of tags that
 * disappeared and for which the component no longer returns a token.
 */
package unnamed;

import android.util.ArrayMap;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.embedding.ActivityEmbeddingComponent;
import androidx.window.extensions.embedding.ActivityStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityStackManager {

    public final ActivityEmbeddingComponent embeddingComponent;

    /**
     * Held by updateStacks for the whole rebuild, so the three tag-keyed maps are never seen
     * half-updated through this class.
     */
    public final ReentrantLock lock;

    /**
     * Keyed by tag; the shown code only removes from it, in removeStaleEntries.
     */
    public final ArrayMap containers;

    /**
     * Keyed by tag like containers, and cleared for a tag at the same time as containers.
     */
    public final ArrayMap stackTokens;

    /**
     * Tag to ActivityStack, holding only the stacks of the latest update; it is cleared and
     * refilled on each call to updateStacks.
     */
    public final ArrayMap tagStacks;

    public ActivityStackManager(ActivityEmbeddingComponent embeddingComponent, MainExecutor mainExecutor) {
        this.embeddingComponent = embeddingComponent;
        this.lock = new ReentrantLock();
        this.containers = new ArrayMap();
        this.stackTokens = new ArrayMap();
        this.tagStacks = new ArrayMap();
        // allocated but never stored
        new ArrayMap();
        // Below level 8 construction stops here, before the component is given a calculator or a
        // callback.
        int currentVendorApiLevel = ExtensionVersionChecker.getVendorApiLevel2();
        int minVendorApiLevel = 8;
        if (currentVendorApiLevel < minVendorApiLevel) {
            ErrorHelper.fail("This API requires extension version " + minVendorApiLevel + ", but the device is on " + currentVendorApiLevel);
            throw null;
        }
        embeddingComponent.setActivityStackAttributesCalculator(new WindowFunction());
        // Registered only after all maps and the calculator are set, so a callback that arrives at
        // once finds a complete manager.
        MapFunction callback = new MapFunction(new ActivityStackUpdateFunction(this));
        embeddingComponent.registerActivityStackCallback(new InlineExecutor(), (Consumer) callback);
    }

    /**
     * Static entry point for a stack update; it replaces the whole tag map instead of merging into
     * it.
     */
    public static final void updateStacks(ActivityStackManager manager, List stacks) {
        ReentrantLock lock = manager.lock;
        ArrayMap tagStacks = manager.tagStacks;
        lock.lock();
        try {
            // copy, since the key set is a live view of the map cleared below
            Set previousTags = new HashSet<>(tagStacks.keySet());
            tagStacks.clear();
            // requireNonNull below cannot fail, because only stacks with a non-null tag pass this
            // filter.
            Iterable taggedStacks = filterTaggedStacks(stacks);
            ArrayList entries = new ArrayList<>(IterableSizes.collectionSize(taggedStacks));
            for (ActivityStack stack : (Iterable<ActivityStack>) taggedStacks) {
                entries.add(new ValuePair(Objects.requireNonNull(stack.getTag()), stack));
            }
            MapEntries.putAll(tagStacks, entries);
            // Must run after the rebuild, because removeStaleEntries compares the old tags against
            // the new contents of tagStacks.
            manager.removeStaleEntries(previousTags);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the stacks whose tag is non-null, in input order; an empty input gives an empty
     * list.
     */
    public static List filterTaggedStacks(List stacks) {
        ArrayList collection = new ArrayList();
        Iterator iterator = stacks.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((ActivityStack) next).getTag() != null) {
                collection.add(next);
            }
        }
        return CollectionUtilsKt.toList(collection);
    }

    /**
     * A tag is stale when it was present before, is absent now, and getActivityStackToken returns
     * null for it. For example, with previous {a, b}, current {b} and no token for a, only a is
     * removed. Tags are collected first and removed in a second pass; an empty set returns at
     * once.
     */
    public final void removeStaleEntries(Set set) {
        if (!set.isEmpty()) {
            List arrayList = new ArrayList();
            Set currentTags = this.tagStacks.keySet();
            for (String tag : (Set<String>) set) {
                if (!currentTags.contains(tag) && this.embeddingComponent.getActivityStackToken(tag) == null) {
                    arrayList.add(tag);
                }
            }
            Iterator iter = arrayList.iterator();
            while (iter.hasNext()) {
                String tag = (String) iter.next();
                this.containers.remove(tag);
                this.stackTokens.remove(tag);
            }
        }
    }

}
