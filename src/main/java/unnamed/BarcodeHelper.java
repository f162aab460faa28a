package unnamed;

/**
 * The type of {@link App#formFieldFilter}, a slot the app keeps but that nothing fills or reads;
 * no caller calls a member of it.
 */
public final class BarcodeHelper {
}
