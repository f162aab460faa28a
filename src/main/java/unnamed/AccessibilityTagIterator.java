/*
 * Serves two unrelated roles that reuse the same four fields. As an iterator over a Collection2,
 * source is the collection, cursor the next slot, lastIndex the slot last returned or -1, and
 * modCount the count expected from the collection. As a view tag property, source is the Class a
 * stored tag must match, cursor the tag key, lastIndex the SDK level from which subclasses handle
 * the tag, and modCount the change type reported.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * Base for iterators over a {@link Collection2} and for view accessibility tag properties.
 */
public abstract class AccessibilityTagIterator {

	/**
	 * Index of element that we will return next.
	 */
	public int cursor;

	/**
	 * Index of element most recently returned by the iterator.
	 */
	public int lastIndex;

	/**
	 * To check if the collection has been modified while we are iterating over it.
	 */
	public int modCount;

	public Object source;

	/**
	 * Creates the shared pool with 20 on the first construction; later instances reuse it.
	 */
	public AccessibilityTagIterator() {
		if (SharedPool.instance == null) {
			SharedPool.instance = new SharedPool(20);
		}
	}

	public AccessibilityTagIterator(int value) {
	}

	/**
	 * Reads 16 bits at byte offset lastIndex + indice, with modCount as the bound; with lastIndex
	 * 10 and modCount 4, readShort(2) reads offset 12 and readShort(4) returns 0.
	 */
	public int readShort(int indice) {
		if(indice < this.modCount) {
			return ((ByteBuffer) this.source).getShort(this.lastIndex + indice);
		}
		return 0;
	}

	public void checkForComodification() {
		if (((Collection2) this.source).modCount != this.modCount) {
			throw new ConcurrentModificationException();
		}
	}

	/**
	 * Leaves cursor on the first slot with a non-negative flag, or at size.
	 */
	public void skipInvalid() {
		while (this.cursor < ((Collection2) this.source).size && ((Collection2) this.source).flags[this.cursor] < 0) {
			this.cursor++;
		}
	}

	/**
	 * Below SDK level lastIndex, stores value under key cursor, ensures the view has a wrapping
	 * accessibility delegate and reports change type modCount.
	 */
	public void setAccessibilityTag(View view, Object value) {

		if (Build.VERSION.SDK_INT >= this.lastIndex) {
			setTag(view, value);
		} else {
			Object object = null;
			final int currentVersion = Build.VERSION.SDK_INT;
			final int desiredVersion = this.lastIndex;
			if(currentVersion >= desiredVersion) {
				object = getTag(view);
			} else {
				// A stored tag that is not an instance of the source class counts as absent.
				object = view.getTag(this.cursor);
				if (!((Class) this.source).isInstance(object)) {
					object = null;
				}
			}

			if (shouldSetTag(object, value)) {
				View.AccessibilityDelegate existingDelegate =
						ViewAccessibility.getDelegate(view);
				final DelegateWrapper wrapperDelegate;
				// A CompatDelegate's own wrapper is reused so delegates are not wrapped twice.
				if (existingDelegate == null) {
					wrapperDelegate = null;
				} else if (existingDelegate instanceof
						CompatDelegate) {
					wrapperDelegate =
							((CompatDelegate) existingDelegate).wrapper;
				} else {
					wrapperDelegate = new DelegateWrapper(existingDelegate);
				}
				ViewAccessibility.setDelegate(view, wrapperDelegate == null ? new DelegateWrapper()
						: wrapperDelegate);
				view.setTag(this.cursor, value);
				ViewAccessibility.markChanged(view, this.modCount);
			}
		}
	}

	public abstract Object getTag(View view);

	public abstract void setTag(View view, Object value);

	public abstract boolean shouldSetTag(Object tag, Object value);

	public boolean hasNext() {
		return this.cursor < ((Collection2) this.source).size;
	}

	/**
	 * Resetting lastIndex blocks a second remove without next; resyncing modCount keeps this
	 * removal from tripping checkForComodification.
	 */
	public void remove() {
		Collection2 buffer = (Collection2) this.source;
		checkForComodification();
		if (this.lastIndex != -1) {
			buffer.ensureMutable();
			buffer.removeAt(this.lastIndex);

			this.lastIndex = -1;
			this.modCount = buffer.modCount;
			return;
		}
		Check.throwIllegalState("Call next() before removing element from the iterator.");
	}
}
