package unnamed;

/**
 * One row of the STORE_GROUP table.
 */
public class StoreGroupRecord {
    public int id;
    public String name;
    public String filter;
    public String type;
    public String info;
}
