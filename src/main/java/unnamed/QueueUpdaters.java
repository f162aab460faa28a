/*
 * Implements AtomicOperations with five field updaters supplied by the caller. Three are
 * compare-and-set loops on a Queue2's tail, state and head fields; two are lazy writes to a
 * Waiter's next and thread fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueUpdaters extends AtomicOperations
{
	
	public final AtomicReferenceFieldUpdater threadUpdater;
	
	public final AtomicReferenceFieldUpdater nextUpdater;
	
	public final AtomicReferenceFieldUpdater headUpdater;
	
	public final AtomicReferenceFieldUpdater tailUpdater;

	public final AtomicReferenceFieldUpdater stateUpdater;
	
	public QueueUpdaters(AtomicReferenceFieldUpdater threadUpdater, 
		AtomicReferenceFieldUpdater nextUpdater, 
		AtomicReferenceFieldUpdater headUpdater, 
		AtomicReferenceFieldUpdater tailUpdater, 
		AtomicReferenceFieldUpdater stateUpdater)
	{
		this.threadUpdater = threadUpdater;
		this.nextUpdater = nextUpdater;
		this.headUpdater = headUpdater;
		this.tailUpdater = tailUpdater;
		this.stateUpdater = stateUpdater;
	}
	
	
	@Override
	public final boolean onPrimaryAction(Queue2 queue, Listener expected, Listener update)
	{
		// Retries while the field still reads as expected, so a failed compareAndSet is repeated;
		// false comes back only once the field holds another value.
		do
		{
			if (this.tailUpdater.compareAndSet(queue, expected, update))
				return true;
		}
		while (this.tailUpdater.get(queue) == expected);
		return false;
	}

	@Override
	public final boolean onValueChanged(Queue2 queue, Object expected, Object update)
	{
		do
		{
			if (this.stateUpdater.compareAndSet(queue, expected, update))
				return true;
		}
		while (this.stateUpdater.get(queue) == expected);
		return false;
	}

	@Override
	public final boolean onSelectionChanged(Queue2 queue, Waiter expected, 
		Waiter update)
	{
		do
		{
			if (this.headUpdater.compareAndSet(queue, expected, update))
				return true;
		}
		while (this.headUpdater.get(queue) == expected);
		return false;
	}

	@Override
	public final void onAttached(Waiter waiter, Waiter next)
	{
		// lazySet writes without a full memory fence, so other threads may see the new link only
		// after a delay.
		this.nextUpdater.lazySet(waiter, next);
	}

	@Override
	public final void onThreadStarted(Waiter waiter, Thread thread)
	{
		this.threadUpdater.lazySet(waiter, thread);
	}
}
