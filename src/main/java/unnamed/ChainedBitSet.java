/*
 * Each node holds 64 bits. An index of 64 or more is passed to next with 64 subtracted, and
 * setBit, getBit, removeBit and insertBit allocate missing nodes on the way, while clearBit stops
 * at a missing one. The other constructors put a source or sink into next and use bits as a plain
 * number, so the chain methods only work when next is a ChainedBitSet or null. Only kind 0 prints
 * the chain in toString. isDoubleTap reuses bits as a timestamp and next as the last tag.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A bit set kept as a chain of 64-bit words, the following words held in {@code next}.
 * The same holder also serves to detect a repeated tap on the same tag.
 */
public final class ChainedBitSet {

	public final int kind;
	public Object next;
	public long bits;

	public ChainedBitSet(int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				return;
			default:
				this.bits = 0L;
				return;
		}
	}

	public ChainedBitSet(BodySource source) {
		this.kind = 2;
		source.getClass();
		this.next = source;
		this.bits = 262144L;
	}

	public ChainedBitSet(BufferSink sink) {
		this.kind = 3;
		this.bits = 0L;
		this.next = sink;
	}

	public void clearBit(int index) {
		if(index >= 64) {
			ChainedBitSet next = (ChainedBitSet)this.next;
			if(next != null) {
				// Clearing past the end of the chain does nothing, since absent words are never
				// read as set.
				next.clearBit(index - 64);
			}
			return;
		}
		this.bits &= ~(1L << index);
	}

	public void allocateNext() {
		if((ChainedBitSet)this.next == null) {
			this.next = new ChainedBitSet(0);
		}

	}

	public int countBitsBelow(int limitIndex) {
		int count = 0;
		ChainedBitSet next = (ChainedBitSet)this.next;
		if(next == null) {
			long bits = this.bits;
			long limit = (long)limitIndex;
			// For example, limitIndex 70 on a lone word counts all 64 bits.
			if(limit >= 64L) {
				return Long.bitCount(bits);
			} else {
				// For example, limitIndex 3 gives the mask 0b111, so only bits 0 to 2 are counted.
				long mask = (1L << limitIndex) - 1L;
				return Long.bitCount(mask & bits);
			}
		} else {
			if(limitIndex < 64) {
				long mask = (1L << limitIndex) - 1L;
				count = Long.bitCount(this.bits & mask);
			} else {
				// A full word counts completely and the rest of the range goes down the chain;
				// limitIndex 70 counts this word plus bits 0 to 5 of the next.
				count = next.countBitsBelow(limitIndex - 64) + Long.bitCount(this.bits);
			}

			return count;
		}
	}

	public boolean getBit(int position) {
		if(position >= 64) {
			// Reading past the chain allocates empty words, so even getBit can grow it.
			this.allocateNext();
			return ((ChainedBitSet)this.next).getBit(position - 64);
		} else {
			return ((1L << position & this.bits) != 0L ? 1 : 0) != 0;
		}
	}

	/**
	 * Returns true when the same tag was passed again within 500 ms.
	 */
	public boolean isDoubleTap(String tag) {
		long elapsedRealtime = SystemClock.elapsedRealtime();
		boolean repeated;
		// A double tap needs the same tag and less than 500 ms since the stored time.
		if(tag != null && tag.equals(this.next) && elapsedRealtime - this.bits < 500L) {
			repeated = true;
		} else {
			repeated = false;
		}
		if(repeated) {
			// State is cleared after a detected double tap, so a third tap starts a new pair
			// instead of counting again.
			this.bits = 0L;
			this.next = null;
			return repeated;
		}
		this.bits = elapsedRealtime;
		this.next = tag;
		return repeated;
	}

	public boolean removeBit(int index) {
		if(index >= 64) {
			this.allocateNext();
			return ((ChainedBitSet)this.next).removeBit(index - 64);
		} else {
			long bit = 1L << index;
			long current = this.bits;
			boolean wasSet = (current & bit) != 0L;
			long cleared = current & ~bit;
			this.bits = cleared;
			long lowMask = bit - 1L;
			// Bits above the removed one move down by one
			this.bits = cleared & lowMask | Long.rotateRight(~lowMask & cleared, 1);
			ChainedBitSet next = (ChainedBitSet)this.next;
			if(next != null) {
				// The lowest bit of the next word moves into bit 63, which the rotation left
				// clear, and then the next word is shifted down as well.
				if(next.getBit(0)) {
					this.setBit(63);
				}

				((ChainedBitSet)this.next).removeBit(0);
			}
			return wasSet;
		}
	}

	public void reset() {
		this.bits = 0L;
		ChainedBitSet next = (ChainedBitSet)this.next;
		if(next != null) {
			next.reset();
		}
	}

	public void insertBit(int index, boolean value) {
		if(index >= 64) {
			this.allocateNext();
			((ChainedBitSet)this.next).insertBit(index - 64, value);
		} else {
			long current = this.bits;
			// The highest bit is shifted out into the next word
			boolean carry = true;
			// This constant has only bit 63 set, which is the bit pushed out by the shift.
			long highBit = -9223372036854775808L;
			if((current & highBit) == 0L) {
				carry = false;
			}

			long bit = 1L << index;
			long lowMask = bit - 1L;
			long low = current & lowMask;
			long highMask = ~lowMask;
			long high = current & highMask;
			// Example: inserting at index 1 into 0b101 keeps 0b1, shifts 0b100 up to 0b1000, and
			// gives 0b1001 before bit 1 is written.
			this.bits = low | high << 1;
			if(value) {
				this.setBit(index);
			} else {
				this.clearBit(index);
			}

			// The carried bit is inserted at index 0 of the next word, which shifts that word in
			// turn; an existing next word is shifted even when the carry is false.
			if(carry || (ChainedBitSet)this.next != null) {
				this.allocateNext();
				((ChainedBitSet)this.next).insertBit(0, carry);
			}
		}
	}

	public void setBit(int index) {
		if(index >= 64) {
			this.allocateNext();
			((ChainedBitSet)this.next).setBit(index - 64);
		} else {
			long bit = 1L << index;
			this.bits |= bit;
		}
	}

	@Override
	public String toString() {
		switch (this.kind) {
			default:
				return super.toString();
			case 0:
				ChainedBitSet next = (ChainedBitSet)this.next;
				// Words print from the end of the chain back to this one, joined by "xx", so
				// higher words appear on the left. Leading zeros are dropped, so word widths vary.
				return next == null ? Long.toBinaryString(this.bits) : ((ChainedBitSet)this.next).toString() + "xx" + Long.toBinaryString(this.bits);
		}
	}
}
