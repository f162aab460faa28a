package unnamed;

/** An enum whose constants carry the number they are stored under */
public interface NumberedEnum {
    int getNumber();
}
