/*
 * Hides one of three sinks behind OutputStream, chosen by mode. Every write, flush and close
 * switches on mode and casts target. Mode 0 copies bytes into a ByteBuffer with a capacity check,
 * while modes 1 and 2 forward to a wrapped stream. The int constructor sets only mode, so target
 * must be assigned through the public field before any call.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Output stream whose behaviour depends on {@code mode}: 0 writes into a {@link ByteBuffer},
 * 1 delegates to an {@link OutputStream}, 2 delegates to a {@link FileOutputStream}.
 */
public final class SwitchingOutputStream
    extends OutputStream
{

    public SwitchingOutputStream(FileOutputStream fileoutputstream)
    {
        super();
        mode = 2;
        target = fileoutputstream;
    }

    private final void doNothing()
    {
    }

    /**
     * Mode 2 returns without closing the file stream, so its owner must close it. Mode 0 reaches
     * OutputStream.close, which does nothing.
     */
    @Override
    public void close()
        throws IOException
    {
        switch (mode)
        {
        case 1: // '\001'
            ((OutputStream)target).close();
            return;

        case 2: // '\002'
            break;

        default:
            super.close();
            break;
        }
    }

    @Override
    public void flush()
        throws IOException
    {
        switch (mode)
        {
        case 1: // '\001'
            ((OutputStream)target).flush();
            return;

        case 2: // '\002'
            ((FileOutputStream)target).flush();
            return;

        default:
            super.flush();
            return;
        }
    }

    /**
     * In mode 0 nothing is written when space is short: with 10 bytes remaining and j = 16, the
     * IOException is thrown and the buffer is unchanged. Every mode other than 0 and 1 casts
     * target to FileOutputStream.
     */
    @Override
    public final void write(byte abyte0[], int i, int j)
        throws IOException
    {
        switch (mode)
        {
        case 0: // '\0'
            // When the buffer lacks room it falls back to flush(), which in mode 0 only reaches
            // OutputStream.flush(); an IOException is thrown if space is still short.
            if (((ByteBuffer)target).remaining() < j)
            {
                flush();
                if (((ByteBuffer)target).remaining() < j)
                {
                    throw new IOException("Not enough space in buffer");
                }
            }
            ((ByteBuffer)target).put(abyte0, i, j);
            return;

        case 1: // '\001'
            ((OutputStream)target).write(abyte0, i, j);
            return;

        default:
            ((FileOutputStream)target).write(abyte0, i, j);
            return;
        }
    }

    @Override
    public final void write(int i)
        throws IOException
    {
        switch (mode)
        {
        case 0: // '\0'
            // Only the low 8 bits are stored, so 0x1FF is put as 0xFF.
            if (!((ByteBuffer)target).hasRemaining())
            {
                flush();
                if (!((ByteBuffer)target).hasRemaining())
                {
                    throw new IOException("Not enough space in buffer");
                }
            }
            ((ByteBuffer)target).put((byte)i);
            return;

        case 1: // '\001'
            ((OutputStream)target).write(i);
            return;

        default:
            ((FileOutputStream)target).write(i);
            return;
        }
    }

    /**
     * Target stays null here until a caller assigns it.
     */
    public SwitchingOutputStream(int i)
    {
        super();
        mode = i;
    }

    @Override
    public void write(byte abyte0[])
        throws IOException
    {
        switch (mode)
        {
        case 1: // '\001'
            ((OutputStream)target).write(abyte0);
            int length = abyte0.length;
            return;

        case 2: // '\002'
            ((FileOutputStream)target).write(abyte0);
            return;

        default:
            // OutputStream.write(byte[]) calls write(b, 0, b.length), so mode 0 still goes through
            // the buffer capacity check.
            super.write(abyte0);
            return;
        }
    }

    /**
     * Not final, so a stream built with the int constructor can be given its sink later.
     */
    public Object target;
    public final int mode;
}
