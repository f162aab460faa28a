package unnamed;

/** Turns a stored name (for example an instrument key) into the text shown to the user. */
public interface Translator {

    String translate(String name);
}
