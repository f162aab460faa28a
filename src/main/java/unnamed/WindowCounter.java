/*
 * Plays two roles, chosen by the constructor and recorded in kind. As a stream counter, add
 * accumulates written and acknowledged amounts under the object's lock and rejects negative
 * amounts or more acknowledged than written. getUnacknowledged gives the difference. As a daylight
 * calculator, computeDaylight reuses the same fields. toString prints the fields only for kind 1.
 */
package unnamed;

public final class WindowCounter {
  public static WindowCounter instance;
  public long total;
  public long acknowledged;
  // 1 for a stream window counter, 0 for the daylight calculation
  public final int kind;
  public int streamId;

  public WindowCounter() {
    kind = 0;
  }

  public WindowCounter(int streamId) {
    kind = 1;
    this.streamId = streamId;
  }

  /**
   * Bit 1 of flags zeroes totalWritten and bit 2 zeroes totalAcknowledged before the checks, so
   * flags 3 adds nothing. The sums are updated before the final check, so when that check throws,
   * the counter keeps the added amounts.
   */
  public static void add(WindowCounter counter, long totalWritten, long totalAcknowledged, int flags) {
    if ((flags & 1) != 0) totalWritten = 0;
    if ((flags & 2) != 0) totalAcknowledged = 0;
    synchronized (counter) {
      if (totalWritten < 0) throw new IllegalStateException("Check failed.");
      if (totalAcknowledged < 0) throw new IllegalStateException("Check failed.");
      counter.total += totalWritten;
      counter.acknowledged += totalAcknowledged;
      long total = counter.total;
      if (counter.acknowledged > total) throw new IllegalStateException("Check failed.");
    }
  }

  // Stores sunset in total and sunrise in acknowledged; streamId becomes 0 by day and 1 by night.
  public void computeDaylight(double latitude, double longitude, long timestampMs) {
    // Days since the fixed epoch 946728000000 ms, using 8.64e7 ms per day. anomaly and
    // eclipticLongitude then follow the usual sunrise equation.
    float f = (timestampMs - 946728000000L) / 8.64e7f;
    float anomaly = 0.01720197f * f + 6.24006f;
    double anomalyRad = anomaly;
    double d3 = Math.sin(anomalyRad) * 0.03341960161924362d + anomalyRad;
    double d4 = Math.sin(2.0f * anomaly) * 0.00034906598739326d + d3;
    double eclipticLongitude =
        Math.sin(anomaly * 3.0f) * 5.236000106378924E-6d + d4 + 1.796593063d + 3.141592653589793d;
    double d6 = -longitude / 360.0d;
    // The longitude, as a fraction of a turn, picks the nearest solar-noon cycle; the sine terms
    // then refine that into transit, in days since the same epoch.
    double d7 = Math.round(f - 0.0009f - d6) + 0.0009f + d6;
    double d8 = Math.sin(anomalyRad) * 0.0053d + d7;
    double transit = Math.sin(2.0d * eclipticLongitude) * -0.0069d + d8;
    double asin = Math.asin(Math.sin(0.4092797040939331d) * Math.sin(eclipticLongitude));
    double radians4 = 0.01745329238474369d * latitude;
    double d11 = Math.sin(-0.10471975803375244d) - Math.sin(asin) * Math.sin(radians4);
    double cosHourAngle = d11 / (Math.cos(asin) * Math.cos(radians4));
    // A value of 1 or more means the sun stays below the threshold all day, so the result is night
    // (1) with both times set to -1. A value of -1 or less means it stays above all day, so the
    // result is day (0).
    if (cosHourAngle >= 1.0d) {
      this.streamId = 1;
      this.total = -1L;
      this.acknowledged = -1L;
      return;
    }
    if (cosHourAngle <= -1.0d) {
      this.streamId = 0;
      this.total = -1L;
      this.acknowledged = -1L;
      return;
    }
    // Dividing by 2π turns the hour angle into a fraction of a day. Sunset is transit plus that
    // fraction and sunrise is transit minus it, both converted back to epoch milliseconds.
    double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
    this.total = Math.round((transit + hourAngle) * 8.64e7d) + 946728000000L;
    this.acknowledged = Math.round((transit - hourAngle) * 8.64e7d) + 946728000000L;
    // Day only when the timestamp is strictly between sunrise and sunset. With sunrise at 06:00,
    // sunset at 18:00 and a timestamp of 12:00, streamId becomes 0.
    if (this.acknowledged < timestampMs && this.total > timestampMs) {
      this.streamId = 0;
      return;
    }
    this.streamId = 1;
  }

  /**
   * Synchronized like add, so it never reads total and acknowledged halfway through an update.
   */
  public synchronized long getUnacknowledged() {
    return this.total - this.acknowledged;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return "WindowCounter(streamId=" + this.streamId
            + ", total=" + this.total
            + ", acknowledged=" + this.acknowledged
            + ", unacknowledged=" + getUnacknowledged() + ")";
      default:
        return super.toString();
    }
  }
}
