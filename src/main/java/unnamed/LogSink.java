package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's logger ({@link App#logger}): writes to the Android log like {@link AndroidLogger} and keeps
 * the recent lines in a buffer that the log screen shows and mails. Errors are counted; the
 * dashboard makes no rating offer after an error.
 */
public class LogSink extends AndroidLogger {

    /**
     * The recent log lines, at most {@link #bufferSize} characters; the oldest are dropped first.
     */
    public final StringBuilder buffer = new StringBuilder();

    public int bufferSize = 100000;

    /**
     * The warnings and errors alone, at most half of {@link #bufferSize} characters, so that a long
     * log does not push them out of the buffer.
     */
    public final StringBuilder secondaryBuffer = new StringBuilder();

    /**
     * The writer of {@link #logFile} while the file log is on; each line goes to it on a background
     * thread (ActionRunnable2, kind 4).
     */
    public Writer writer;

    private ExecutorService fileExecutor;

    /**
     * Errors logged since start.
     */
    public int errorCount;

    /**
     * The file the log is also written to, null while no file log is on.
     */
    public File logFile;

    public Context context;

    /**
     * Reports crashes to the user.
     */
    public QuizMessageHelper crashReporter;

    /**
     * Shows log messages to the user.
     */
    public AppNavigator navigator;

    public LogSink(Context context) {
        super(2);
        this.context = context;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isDebug() {
        return isDebugEnabled();
    }

    public boolean isLoggable() {
        return isEnabled();
    }

    /**
     * Adds the text to the buffer as it is.
     */
    public synchronized void append(String text) {
        buffer.append(text);
        update();
        if (writer != null) {
            if (fileExecutor == null) {
                fileExecutor = Executors.newSingleThreadExecutor();
            }
            fileExecutor.execute(new ActionRunnable2(4, this, text));
        }
    }

    /**
     * Cuts both buffers down to their sizes after a line was added or the size changed, dropping
     * the oldest text first.
     */
    public synchronized void update() {
        int overflow = buffer.length() - bufferSize;
        if (overflow > 0) {
            buffer.delete(0, overflow);
        }
        overflow = secondaryBuffer.length() - bufferSize / 2;
        if (overflow > 0) {
            secondaryBuffer.delete(0, overflow);
        }
    }

    /**
     * Ends the file log: closes the writer and forgets the file.
     */
    public synchronized void closeLogFile() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                super.error(e, "Error closing log writer");
            }
            writer = null;
        }
        logFile = null;
    }

    /**
     * The message with the current time in front.
     */
    public String format(String message) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + message;
    }

    /**
     * Adds a formatted message with its prefix to the buffer, if the level lets it through.
     */
    public void logFormatted(int messageLevel, String message, String prefix) {
        if (messageLevel >= level) {
            if (messageLevel >= 3) {
                synchronized (this) {
                    secondaryBuffer.append(prefix).append(message).append('\n');
                }
            }
            append(prefix + message + "\n");
        }
    }

    private void record(int messageLevel, String prefix, String message, Object... args) {
        if (messageLevel >= level) {
            String text = message;
            if (message != null && args != null && args.length > 0) {
                try {
                    text = String.format(message, args);
                } catch (RuntimeException e) {
                    text = message;
                }
            }
            logFormatted(messageLevel, format(String.valueOf(text)), prefix);
        }
    }

    @Override
    public void verbose(String message, Object... args) {
        super.verbose(message, args);
        record(0, "V: ", message, args);
    }

    public void trace(String message) {
        verbose(message);
    }

    @Override
    public void debug(String message, Object... args) {
        super.debug(message, args);
        record(1, "D: ", message, args);
    }

    public void logDebug(String message) {
        debug(message);
    }

    @Override
    public void info(String message, Object... args) {
        super.info(message, args);
        record(2, "I: ", message, args);
    }

    public void infoFormat(String message, Object... args) {
        info(message, args);
    }

    public void notice(String message, Object... args) {
        info(message, args);
    }

    public void logEvent(String event) {
        info(event);
    }

    @Override
    public void warn(String message, Object... args) {
        super.warn(message, args);
        record(3, "W: ", message, args);
    }

    @Override
    public void warn(Throwable e, String message, Object... args) {
        super.warn(e, message, args);
        record(3, "W: ", message + ": " + e, args);
    }

    public void d(Throwable e, String message) {
        warn(e, message);
    }

    @Override
    public void error(String message, Object... args) {
        errorCount++;
        super.error(message, args);
        record(4, "E: ", message, args);
    }

    @Override
    public void error(Throwable e, String message, Object... args) {
        errorCount++;
        super.error(e, message, args);
        record(4, "E: ", message + ": " + e, args);
    }

    public void severe(String message) {
        error(message);
    }

    public void handleException(Throwable e) {
        error(e);
    }

    public void logFailure(Throwable e, String message) {
        error(e, message);
    }

    public void errorWithMessage(Throwable e, String message) {
        error(e, message);
    }

    public void errorWithCause(Throwable e, String message) {
        error(e, message);
    }

    public void errorDroid(Throwable e, String message) {
        error(e, message);
    }

    /**
     * Nothing is held back: the buffer is always up to date.
     */
    public void flush() {
    }
}
