/*
 * Formats log lines for task records and turns nanosecond durations into short right-aligned text
 * in µs, ms or s.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Formats task log messages and durations.
 */
public abstract class LogFormatter
{
  public static final void logMessage (Logger theLogger, TaskEntry theRecord, TaskScope theScope, String theLabel)
  {
    // Pads the label to 22 characters, left-justified, so the record names line up.
    final String message = String.format ("%-22s", theLabel);
    theLogger.fine (String.valueOf (theScope.name) + " " + message + ": " // $NON-NLS-1$ //$NON-NLS-2$
                    + theRecord.name);
  }

  public static final String formatNanos (long nanos)
  {
    String time;
    // Each branch rounds half away from zero by adding or subtracting half a unit before integer
    // division; the 999500 thresholds push values that would round to 1000 into the next unit, so
    // 999499 ns gives 999 µs but 999500 ns gives 1 ms.
    if (nanos <= - 999500000)
    {
      long seconds = (nanos - 500000000) / 1000000000;
      time = seconds + " s "; //$NON-NLS-1$
    }
    else if (nanos <= - 999500)
    {
      long millis = (nanos - 500000) / 1000000;
      time = millis + " ms"; //$NON-NLS-1$
    }
    else if (nanos <= 0)
    {
      long micros = (nanos - 500) / 1000;
      time = micros + " \u00b5s"; //$NON-NLS-1$
    }
    else if (nanos < 999500)
    {
      long micros = (nanos + 500) / 1000;
      time = micros + " \u00b5s"; //$NON-NLS-1$
    }
    else if (nanos < 999500000)
    {
      long millis = (nanos + 500000) / 1000000;
      time = millis + " ms"; //$NON-NLS-1$
    }
    else
    {
      long seconds = (nanos + 500000000) / 1000000000;
      time = seconds + " s "; //$NON-NLS-1$
    }
    time = String.format ("%6s", time);
    return time;
  }
}
