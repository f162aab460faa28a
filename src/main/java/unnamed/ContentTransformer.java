package unnamed;

/**
 * Stand-in for the Play Billing client's list helper (host build): turns one value into another.
 */
public interface ContentTransformer {

    Object transform(Object value);
}
