/*
 * Passes decoded audio from a codec to an AudioTrackWriter. Configuration and format-change
 * callbacks reconfigure the writer with the new output format. queueBuffer copies each frame's
 * bytes into a pooled chunk and appends it to the writer's pending queue while holding the queue's
 * lock, then asks the writer's drainer to drain and finishes the frame. canAcceptInput throttles
 * input by how many microseconds of audio are still pending. The shared audioTrack writer is
 * dereferenced without a null check, so it has to be assigned before the first callback.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Plays audio data using the Android {@link android.media.AudioTrack}.
 */
public final class AudioTrackCallback extends AudioTrackBase {

    public AudioTrackWriter audioTrack;

    public AudioTrackCallback(
            AudioSession renderer,
            boolean checkTimestamps,
            int index,
            Adapter2 some) {
        super(renderer, checkTimestamps, index, some);
    }

    /**
     * The codec is configured with no surface, crypto or flags, and the writer then takes the same
     * format.
     */
    @Override
    public final void onCodecConfigured(
            MediaCodec codec,
            MediaFormat outputFormat) {
        codec.configure(outputFormat, null, null, 0);
        audioTrack.configure(outputFormat);
    }

    @Override
    public final void onOutputFormatChanged(
            MediaFormat outputFormat) {
        audioTrack.configure(outputFormat);
    }

    @Override
    public final void queueBuffer(
            FrameInfo buffer,
            long frameCount) {
        AudioTrackWriter writer = audioTrack;
        ByteBuffer byteBuffer = buffer.data;
        long presentationTimeUs = buffer.presentationTimeUs;
        int remaining = byteBuffer.remaining();
        // A frame larger than the writer's buffer size raises that size and reconfigures the
        // writer with its current format; smaller frames leave it unchanged.
        if (writer.bufferSize < remaining) {
            Log.d("td", "incoming frame chunk size increased to " + remaining);
            writer.bufferSize = remaining;
            writer.configure(writer.format);
        }
        // Long.MIN_VALUE marks an unset base time, so only the first frame after a reset sets the
        // base and zeroes the written-frame count.
        if (writer.baseTimeUs == Long.MIN_VALUE) {
            writer.baseTimeUs = presentationTimeUs;
            writer.writtenFrames = 0L;
            // The head position is masked to its unsigned 32-bit value, divided by the sample rate
            // and scaled to microseconds; for example, 44100 frames at 44100 Hz gives 1,000,000
            // µs, which is then subtracted from the base time.
            long playedUs = (long) ((double) (writer.track.getPlaybackHeadPosition() & 0xFFFFFFFFL) / writer.sampleRate * 1E06);
            if (playedUs > 0L) {
                writer.baseTimeUs -= playedUs;
                Log.d("td", "playback head not reset");
            }
        }
        BufferQueue b = writer.bufferQueue;
        synchronized (b) {
            // Pooled chunks are sized to the largest frame seen so far, so a bigger frame discards
            // the whole free pool and raises that maximum.
            if (byteBuffer.remaining() > b.maxBufferSize) {
                ((ArrayList) b.freeBuffers).clear();
                b.maxBufferSize = byteBuffer.remaining();
            }
            BufferChunk chunk;
            // The first free chunk is reused when one exists; otherwise a new chunk is allocated
            // with exactly the incoming frame's length.
            if (!((ArrayList) b.freeBuffers).isEmpty()) {
                chunk = (BufferChunk) ((ArrayList) b.freeBuffers).remove(0);
            } else {
                int size = byteBuffer.remaining();
                chunk = new BufferChunk();
                chunk.buffer = ByteBuffer.allocate(size);
            }
            ((Buffer) chunk.buffer).limit(byteBuffer.remaining());
            ((Buffer) chunk.buffer).mark();
            // Before the copy, the limit is set to the frame length and the position is marked;
            // afterwards reset returns to the mark, so the chunk reads back the copied bytes and
            // pendingBytes grows by their count.
            chunk.buffer.put(byteBuffer);
            ((Buffer) chunk.buffer).reset();
            ((LinkedList) b.pendingBuffers).add(chunk);
            b.pendingBytes += chunk.buffer.remaining();
        }
        // Draining runs after the lock on the queue is released.
        writer.drainer.drain();
        finishFrame(buffer);
    }

    /**
     * After end of stream this always returns true. Otherwise, with 4-byte frames at 48000 Hz,
     * 38400 pending bytes are 9600 frames, or 200000 µs, so it returns false. The byte-to-frame
     * division is integer division.
     */
    @Override
    public final boolean canAcceptInput() {
        if (!endOfStream) {
            AudioTrackWriter writer = audioTrack;
            // accept more input only while less than 200 ms of audio is pending
            if ((long) ((double) (writer.bufferQueue.pendingBytes / writer.frameSize) / writer.sampleRate * 1E06) >= 200000L) {
                return false;
            }
        }
        return true;
    }

}
