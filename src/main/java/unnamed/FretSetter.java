/*
 * Single callback that receives a fret number through setCapo.
 */
package unnamed;

public interface FretSetter {

  public abstract void setCapo(int fret);
}
