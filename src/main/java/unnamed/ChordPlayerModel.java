/*
 * Passes its three constructor strings to the superclass and holds a settable activity reference.
 */
package unnamed;

public final class ChordPlayerModel extends PlayerBase {

  public BaseActivity settings;
  
  public ChordPlayerModel(String hashedRsaKey, String ciVersion, String manufacturer) {
    super(hashedRsaKey,ciVersion,manufacturer);
  }
}
