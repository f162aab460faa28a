/*
 * Buffered byte sink over a wrapped Resource. Every write first appends to an in-memory segmented
 * buffer. emitCompleteSegments then passes buffered bytes to the wrapped sink, holding back the
 * tail segment's unread bytes when that segment is not full and is marked shared. flush pushes
 * everything and flushes the wrapped sink. close pushes what remains, closes the wrapped sink and
 * sets closed. After that, writes, flush and emitCompleteSegments fail with "closed", while a
 * second close does nothing.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements ByteSink {
   public final Buffer2 buffer;
   public boolean closed;
   public final Resource sink;

   public RealBufferedSink(Resource sink) {
      this.sink = sink;
      this.buffer = new Buffer2();
   }

   /**
    * Works out how many buffered bytes to hand on, then writes them to the wrapped sink.
    */
   public ByteSink emitCompleteSegments() {
      if ((boolean)(this.closed ^ true)) {
         Buffer2 buffer = this.buffer;
         long size = buffer.size;
         long byteCount = 0L;
         if (size != 0L) {
            ByteSegment segment = buffer.head;
            // head.prev is the tail segment of the circular segment list.
            segment = segment.prev;
            byteCount = size;
            // a tail segment that can still take bytes stays buffered
            if (segment.limit < 8192) {
               byteCount = size;
               if (segment.shared) {
                  // Example: size 10000 with a shared tail at pos 0 and limit 1808 gives byteCount
                  // 8192, so 1808 bytes stay buffered.
                  byteCount = size - (long)(segment.limit - segment.pos);
               }
            }
         }

         // An empty buffer or a zero count skips the downstream write.
         if (byteCount > 0L) {
            this.sink.write3(byteCount, this.buffer);
         }

         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public IoTimeout timeout() {
      return this.sink.timeout();
   }

   /**
    * The buffered bytes are written first, and the wrapped sink is closed even if that write
    * failed.
    */
   @Override
   public void close() {
      Resource sink = this.sink;
      if (!this.closed) {
         Throwable failure;
         try {
            Buffer2 buffer = this.buffer;
            long size = buffer.size;
            if (size > 0L) {
               sink.write3(size, buffer);
            }
            failure = null;
         } catch (Throwable e) {
            failure = e;
         }

         try {
            sink.close();
         } catch (Throwable e) {
            // Only the first failure is kept, so an error from the buffer write wins over one from
            // close.
            if (failure == null) {
               failure = e;
            }
         }

         // closed is set before any rethrow, so a later close call is a no-op.
         this.closed = true;
         if (failure != null) {
            throw sneakyThrow(failure);
         }
      }
   }

   @Override
   public void flush() {
      // Unlike emitCompleteSegments, this writes the whole buffer, including a partly filled tail.
      if ((boolean)(this.closed ^ true)) {
         Buffer2 buffer = this.buffer;
         long size = buffer.size;
         Resource sink = this.sink;
         if (size > 0L) {
            sink.write3(size, buffer);
         }

         sink.flush();
      } else {
         Check.throwIllegalState("closed");
      }
   }

   @Override
   public void write3(long byteCount, Buffer2 source) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.write3(byteCount, source);
         this.emitCompleteSegments();
      } else {
         Check.throwIllegalState("closed");
      }
   }

   @Override
   public boolean isOpen() {
      boolean open;
      if (!this.closed) {
         open = true;
      } else {
         open = false;
      }

      return open;
   }

   @Override
   public ByteSink write2(OkioByteString byteString) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendByteString(byteString);
         return this.emitCompleteSegments();
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public ByteSink writeUtf8(String string) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendUtf8(string);
         return this.emitCompleteSegments();
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public ByteSink writeDecimalLong(long value) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendDecimalLong(value);
         this.emitCompleteSegments();
         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("buffer(");
      builder.append(this.sink);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Returns the number of bytes the buffer took from source.
    */
   @Override
   public int write(ByteBuffer source) {
      if ((boolean)(this.closed ^ true)) {
         int written = this.buffer.write(source);
         this.emitCompleteSegments();
         return written;
      } else {
         Check.throwIllegalState("closed");
         return 0;
      }
   }

   @Override
   public ByteSink writeByte(int value) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendByte(value);
         this.emitCompleteSegments();
         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public ByteSink writeInt(int value) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendInt(value);
         this.emitCompleteSegments();
         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public ByteSink writeShort(int value) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendShort(value);
         this.emitCompleteSegments();
         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public ByteSink write(byte[] source) {
      if ((boolean)(this.closed ^ true)) {
         this.buffer.appendBytes(source.length, source);
         this.emitCompleteSegments();
         return this;
      } else {
         Check.throwIllegalState("closed");
         return null;
      }
   }

   /**
    * T is erased, so the cast does nothing and the original throwable, checked or not, is rethrown
    * unwrapped. The return type lets callers write throw sneakyThrow(e).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
