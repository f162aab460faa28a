/*
 * Draws a grid, axes and, while playing is set, a waveform of signed 16-bit little-endian PCM
 * samples. setBuffer copies raw bytes into audioBuffer, decodes all of them into samples and posts
 * a redraw, which onDraw then scales to the view size set in onSizeChanged. setBufferSize
 * determines the length of both arrays, and timeScale selects how much of the sample array is
 * drawn.
 */
package de.ralribex.droid.sound;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TaskDispatcher;
import unnamed.App;
import unnamed.ThemeDrawables;

public class AudioTrackPlayerView extends View {

    /**
     * Both stay zero until the first onSizeChanged, so nothing is visible before layout.
     */
    public int           viewWidth;
    public int           viewHeight;

    public final Paint   wavePaint;
    public final Paint   axisPaint;
    public final Paint   gridPaint;
    public final Paint   backgroundPaint;
    public final Path    wavePath;

    public float         midY;

    /**
     * Counted in samples; audioBuffer holds twice as many bytes.
     */
    public int           bufferSize;
    public byte[]        audioBuffer;
    public short[]       samples;
    /**
     * Read on each onDraw; when it is false, only the grid and axes are drawn.
     */
    public volatile boolean    playing;
    /**
     * Kept between 0.1 and 2 by setTimeScale.
     */
    public float         timeScale = 1.0f;

    public AudioTrackPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.wavePaint.setColor(Color.RED);
        this.wavePaint.setStrokeWidth(3f);
        this.wavePaint.setStyle(Paint.Style.STROKE);

        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context,
                R.attr.colorDivider));
        this.gridPaint.setStrokeWidth(1f);
        this.gridPaint.setStyle(Paint.Style.STROKE);

        this.axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.axisPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context,
                R.attr.colorControlNormal));
        this.axisPaint.setStrokeWidth(2f);
        this.axisPaint.setStyle(Paint.Style.STROKE);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(App.settingsStore.getDefaultColor());

        this.wavePath = new Path();

        // bufferSize starts at 0, so this call always allocates: 4096 bytes and 2048 samples.
        this.setBufferSize(2048);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Clear background
        canvas.drawRect(0, 0, this.viewWidth, this.viewHeight, this.backgroundPaint);

        // Draw grid
        for (int i = 0; i <= 10; i++) {
            // Eleven vertical lines split the width into ten columns; a 500 px wide view gets a
            // line every 50 px.
            float x = (float) i * this.viewWidth / 10f;
            canvas.drawLine(x, 0, x, this.viewHeight, this.gridPaint);
        }

        for (int i = 0; i <= 6; i++) {
            float y = (float) i * this.viewHeight / 6f;
            canvas.drawLine(0, y, this.viewWidth, y, this.gridPaint);
        }

        // Draw axis
        canvas.drawLine(0, this.midY, this.viewWidth, this.midY, this.axisPaint);
        // The vertical axis sits on the left edge.
        canvas.drawLine(0, 0, 0, this.viewHeight, this.axisPaint);

        if (!this.playing || this.samples == null || this.samples.length == 0) return;

        this.wavePath.reset();

        // Calculate how many samples to display based on time scale
        int samplesToDraw = Math.min(this.samples.length, (int) (this.samples.length * this.timeScale));

        boolean firstPoint = true;
        for (int i = 0; i < samplesToDraw; i++) {
            float x = (float) i * this.viewWidth / samplesToDraw;
            float amplitude = this.samples[i] / 32767f; // Convert to -1..1 range
            // Amplitude is scaled to 90% of half the height. With a height of 200, midY is 100, so
            // sample 32767 lands at y=10 and sample 0 at y=100.
            float y = this.midY - (amplitude * this.midY * 0.9f); // Scale to 90% of view height

            if (firstPoint) {
                this.wavePath.moveTo(x, y);
                firstPoint = false;
            }
            else {
                this.wavePath.lineTo(x, y);
            }
        }

        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.midY = h / 2f;
    }

    // Method to update the buffer with new audio data
    public void setBuffer(final byte[] newBuffer) {
        // Copy as much of the new data as fits
        int bytesToCopy = Math.min(newBuffer.length, this.audioBuffer.length);
        // Bytes beyond the buffer capacity are dropped; a shorter input leaves the old tail in
        // place. The samples are decoded from the whole buffer as little-endian 16-bit values.
        System.arraycopy(newBuffer, 0, this.audioBuffer, 0, bytesToCopy);
        for (int i = 0; i < this.samples.length; i++) {
            // The low byte is masked to stay unsigned, while the high byte keeps its sign through
            // the shift. So the bytes 0x34, 0x12 decode to 4660, and 0x00, 0xFF decode to -256.
            this.samples[i] = (short) ((this.audioBuffer[2 * i] & 0xFF) | (this.audioBuffer[2 * i + 1] << 8));
        }

        // Force redraw
        this.post(() -> this.invalidate());
    }

    /**
     * Arrays are only reallocated when the size changes, which discards any earlier data;
     * repeating the same size keeps both arrays.
     */
    public void setBufferSize(final int size) {
        if (this.bufferSize != size) {
            this.bufferSize = size;
            this.audioBuffer = new byte[size * 2]; // 16-bit audio = 2 bytes per sample
            this.samples = new short[size];
        }
    }

    public void setTimeScale(final float scale) {
        // A request of 5 becomes 2 and a request of 0 becomes 0.1, then the view is redrawn.
        this.timeScale = Math.max(0.1f, Math.min(2f, scale));
        this.invalidate();
    }
}
