/*
 * Callback contract that receives a beat rate as an int.
 */
package unnamed;

public interface BeatRateListener {
  public void onBeatRate(int rate);
}
