package unnamed;

/**
 * The picking-hand finger that plays a note of a picking pattern, in the classical guitar letters
 * (pulgar, indice, medio, anular): P is the thumb, which plays the bass strings.
 */
public enum Articulation {
    P,
    I,
    M,
    A
}
