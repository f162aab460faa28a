package unnamed;

/** Checks a name the user typed: null when it is fine, else the message telling what is wrong. */
public interface NameValidator {

    String getErrorMessage(String name, Boolean repeat);
}
