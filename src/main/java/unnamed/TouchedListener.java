package unnamed;

/** Told the velocity notes are played with when touched */
public interface TouchedListener {
    void setVelocity(int velocity);
}
