/*
 * Manages one fixed-size segment of a linked chain of slots for a channel, keeping two cells per
 * slot in one atomic array: the element at index*2 and the slot state at index*2+1. Cancellation
 * enters through onSlotCancelled, which changes the state with casState, clears the element, and
 * for receivers reports the slot's global number to the owning SlotChannel through finishSlot. The
 * state cells are shared between threads, so each change goes through compare-and-set or a plain
 * atomic write.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends LinkedSegment {

		public final SlotChannel queue;

		/**
		 * Holds 2*SLOT_COUNT cells, so slot i uses cells 2i (element) and 2i+1 (state); every
		 * accessor below relies on this layout.
		 */
		public final AtomicReferenceArray states;

		public ChannelSegment(long id, ChannelSegment prev, SlotChannel queue, int pointers) {
				super(id, prev, pointers);
				this.queue = queue;
				this.states = new AtomicReferenceArray(SlotStates.SLOT_COUNT * 2);
		}

		@Override
		public final int getSlotCount() {
				return SlotStates.SLOT_COUNT;
		}

		@Override
		public final void onSlotCancelled(int index, ExecutionContext context) {
				Object state;
				// indices from SLOT_COUNT on refer to the sender side of a slot
				boolean isSender = index >= SlotStates.SLOT_COUNT;
				if(isSender) {
						index -= SlotStates.SLOT_COUNT;
				}
				int elementIndex = index * 2;
				AtomicReferenceArray atomicReferenceArray = this.states;
				atomicReferenceArray.get(elementIndex);
				// Retries until the slot is settled: waiting states (Callback2 or WaiterEventBox)
				// are swapped to an interrupted state, RESUMING and EXPANDING are spun on,
				// FINISHED and DISCARDED end the loop, and CLOSED returns without changes.
				while(true) {
						state = getState(index);
						if((state instanceof Callback2) || (state instanceof WaiterEventBox)) {
								Object newState;
								if(isSender) {
										newState = SlotStates.INTERRUPTED_SEND;
								}
								else {
										newState = SlotStates.INTERRUPTED_RECEIVE;
								}
								// A failed swap means another thread changed the state first, so
								// the loop reads it again instead of clearing the slot.
								if(!casState(index, state, newState)) {
										continue;
								}
								clearElement(index, null);
								// Only a cancelled receiver (isSender false, passed as true) is
								// reported to the queue.
								finishSlot(index, !isSender);
								if(isSender) {
										this.queue.getClass();
								}
								return;
						}
						else if(state != SlotStates.INTERRUPTED_SEND && state != SlotStates.INTERRUPTED_RECEIVE) {
								if(state == SlotStates.RESUMING || state == SlotStates.EXPANDING) {
										continue;
								}
								if(state == SlotStates.FINISHED || state == SlotStates.DISCARDED) {
										break;
								}
								if(state != SlotStates.CLOSED) {
										SwitchDelegate.reportUnexpected(state, "unexpected state: ");
										break;
								}
								return;
						}
						else {
								// The state is already interrupted, so only the stored element is
								// dropped.
								clearElement(index, null);
								if(isSender) {
										this.queue.getClass();
										return;
								}
								return;
						}
				}
		}

		public final void finishSlot(int index, boolean isSenderWaiters) {
				if(isSenderWaiters) {
						SlotChannel queue = this.queue;
						queue.getClass();
						// Turns the local index into a channel-wide slot number: slot 5 of segment
						// 3 becomes 3*SLOT_COUNT+5.
						queue.onReceiverSlotCancelled((((long)SlotStates.SLOT_COUNT) * this.id) + ((long)index));
				}
				onSlotCleaned();
		}

		public final void setState(int index, Object expectedValue) {
				this.states.set(((index * 2) + 1), expectedValue);
		}

		public final Object getState(int index) {
				return this.states.get(((index * 2) + 1));
		}

		public final void clearElement(int index, Object expectedValue) {
				this.states.set((index * 2), expectedValue);
		}

		public final boolean casState(int index, Object expectedValue, Object newValue) {
				int stateIndex = (index * 2) + 1;
				while(true) {
						AtomicReferenceArray atomicReferenceArray = this.states;
						// A failed compare-and-set is retried only while the cell still holds
						// expectedValue; false is returned once it holds anything else.
						if(!atomicReferenceArray.compareAndSet(stateIndex, expectedValue, newValue)) {
								if(atomicReferenceArray.get(stateIndex) == expectedValue) {
									continue;
								} else {
									return false;
								}
						}
						return true;
				}
		}
}
