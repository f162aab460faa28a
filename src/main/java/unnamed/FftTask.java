/*
 * Runs one chunk of a block-recursive FFT as a Runnable, calling static FftCore helpers on the
 * input and output arrays it was given. Both branches split the block size taken from stride into
 * quarters with radix-4 passes until it is at most 512. They then apply leaf transforms to
 * successive blocks, working from the end of the range back towards start, with each block after
 * the first keyed by treeSplit.
 */
package unnamed;

public final class FftTask implements Runnable {
    public final float[] input;
    public final int length;
    public final int mode;
    public final float[] output;
    public final int sign;
    public final int start;
    public final int stride;

    public FftTask(FftCore fft, int start, int length, int stride, float[] input, float[] output, int sign, int mode) {
        this.mode = mode;
        this.start = start;
        this.length = length;
        this.stride = stride;
        this.input = input;
        this.output = output;
        this.sign = sign;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 and every other mode differ in the pass helper, the amount subtracted from sign,
        // the leaf flag (1 or 0) and the index passed to treeSplit.
        switch (this.mode) {
            case 0: {
                int first = this.start;
                int count = this.length;
                int end = this.start + this.length;
                int blockSize = this.stride;
                // split down to blocks of at most 512 before the leaf transforms
                while (blockSize > 512) {
                    // With stride 4096 this loop runs twice, going from 4096 to 1024 to 256.
                    int quarter = blockSize >> 2;
                    FftCore.radix4Pass(quarter, this.input, end - quarter, this.output, this.sign - (blockSize >> 3));
                    blockSize = quarter;
                }
                FftCore.leafTransform(blockSize, 1, end - blockSize, this.sign, this.input, this.output);
                // Leaf blocks are taken backwards: start 0, length 1024 and block size 256 give
                // offsets 768, then 512, 256 and 0.
                int base = first - blockSize;
                int remaining = count - blockSize;
                int index = 0;
                while (remaining > 0) {
                    index++;
                    int split = FftCore.treeSplit(blockSize, remaining, index, this.input, this.start, this.sign, this.output);
                    FftCore.leafTransform(blockSize, split, base + remaining, this.sign, this.input, this.output);
                    remaining -= blockSize;
                }
                return;
            }
            default: {
                int first = this.start;
                int count = this.length;
                int end = this.start + this.length;
                int blockSize = this.stride;
                int factor = 1;
                while (blockSize > 512) {
                    int quarter = blockSize >> 2;
                    // factor grows fourfold per split, so stride 4096 gives factor 16, and the
                    // index passed to treeSplit starts at 9.
                    factor <<= 2;
                    FftCore.radix4PassWide(quarter, this.input, end - quarter, this.output, this.sign - quarter);
                    blockSize = quarter;
                }
                FftCore.leafTransform(blockSize, 0, end - blockSize, this.sign, this.input, this.output);
                int index = factor >> 1;
                int base = first - blockSize;
                int remaining = count - blockSize;
                while (remaining > 0) {
                    int next = index + 1;
                    int split = FftCore.treeSplit(blockSize, remaining, next, this.input, this.start, this.sign, this.output);
                    FftCore.leafTransform(blockSize, split, base + remaining, this.sign, this.input, this.output);
                    remaining -= blockSize;
                    index = next;
                }
                return;
            }
        }
    }
}
