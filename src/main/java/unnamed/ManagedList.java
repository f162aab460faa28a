/*
 * An ArrayList of ClassRef elements whose removal paths call release on each element they take
 * out, and whose replacement paths pass the new element to the old one's replacedBy. remove,
 * removeAll, removeIf, retainAll and clear end in release, and replaceAll goes through
 * setAndRelease. The stream, parallelStream and spliterator overrides forward to the superclass
 * through the _2 methods, and toString joins one mapped line per element.
 */
package unnamed;

import java.util.List;
import java.util.stream.Collector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

public abstract class ManagedList extends ArrayList implements List {
	/**
	 * The element is released only after it has left the list, and is returned anyway.
	 */
	public ClassRef removeAndRelease(int i) {
		ClassRef classRef = (ClassRef) super.remove(i);
		classRef.release();
		return classRef;
	}

	@Override
	public final void clear() {
		// The cast requires the runtime object to be a ScratchHolder; any other subclass gets a
		// ClassCastException here.
		Iterator it = ((ScratchHolder) this).iterator();
		while(it.hasNext()) {
			((ClassRef)it.next()).release();
		}
		super.clear();
	}

	public ClassRef setAndRelease(int i, ClassRef classRef) {
		// The replacement goes through Checks.notNull before the list changes; the old element
		// then gets replacedBy with it.
		Checks.notNull(classRef);
		ClassRef previous = (ClassRef)super.set(i, classRef);
		previous.replacedBy(classRef);
		return previous;
	}

	@Override
	public void forEach(Consumer consumer) {
		super.forEach(consumer);
	}

	@Override
	public Stream parallelStream() {
		return parallelStream_2();
	}

	@Override
	public final boolean remove(Object object) {
		// Only the first element equal to object is removed and released.
		int indexOfObject = super.indexOf(object);
		if (indexOfObject == -1) {
			return false;
		}
		removeAndRelease(indexOfObject);
		return true;
	}

	@Override
	public final boolean removeAll(Collection collection) {
		boolean removed = false;
		Iterator it = collection.iterator();
		while(it.hasNext()) {
			removed |= remove(it.next());
		}
		return removed;
	}

	@Override
	public final boolean removeIf(Predicate predicate) {
		boolean removed = false;
		Iterator it = iterator();
		// Removal goes through the iterator, not removeAndRelease, so each removed element is
		// released here.
		while (it.hasNext()) {
			ClassRef classRef = (ClassRef)it.next();
			if (predicate.test(classRef)) {
				it.remove();
				classRef.release();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public final void replaceAll(UnaryOperator operator) {
		for (int i = 0; i < size(); i++) {
			setAndRelease(i, (ClassRef) operator.apply((ClassRef) get(i)));
		}
	}

	@Override
	public final boolean retainAll(Collection collection) {
		Iterator it = iterator();
		boolean retained = false;
		while(it.hasNext()) {
			ClassRef classRef = (ClassRef) it.next();
			if (!collection.contains(classRef)) {
				it.remove();
				classRef.release();
				retained = true;
			}
		}
		return retained;
	}

	@Override
	public void sort(Comparator comparator) {
		super.sort(comparator);
	}

	@Override
	public Spliterator spliterator() {
		return spliterator_2();
	}

	@Override
	public Stream stream() {
		return stream_2();
	}

	@Override
	public Object[] toArray(IntFunction intFunction) {
		return super.toArray(intFunction);
	}

	// one element per line
	@Override
	public final String toString() {
		Stream stream = stream().map(new StreamFunction(4));
		String[] values = StringConstants.values;
		return (String) stream.collect(Collector.of(() -> new LineJoiner("\n"), new JoinAccumulator(), new JoinCombiner(), new StreamFunction(5)));
	}

	public Stream parallelStream_2() {
		return super.parallelStream();
	}

	public Spliterator spliterator_2() {
		return super.spliterator();
	}

	public Stream stream_2() {
		return super.stream();
	}

	public ManagedList() {
	}

	public ManagedList(int i) {
		super(i);
	}

	public ManagedList(Collection collection) {
		super(collection);
	}
}
