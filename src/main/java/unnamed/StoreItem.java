/*
 * Holds a store entry: local and server ids, title, category string, dates, flags, and a string
 * property map that doubles as a preference store by saving booleans and longs as text. Equality
 * requires DatedItem's name check and, against another StoreItem, an equal uid; the hash comes
 * from DatedItem. Start time prefers the modified date over the created date, and end time is the
 * created date. The category is kept as a string and merged through CategoryList.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public class StoreItem implements Schedulable,PreferenceStore2
{
    public String category;
    public Date createdDate;
    public boolean enabled;
    public final HashMap<String,String>properties=new HashMap<String,String>();
    public long serverId;
    public String sortKey;
    public String sourceName;
    public String sourceUrl;
    public String title;
    public long uid;
    public boolean locked;
    public Date modifiedDate;
    public transient boolean transientFlag;
    
    /**
     * Empty title, server id 0, and the current date for both created and modified dates.
     */
    public StoreItem(final long n){
        this(n,"",new Date());
    }
    
    public StoreItem(final long n,final String s,final Date date){
        this(n,0L,s,date,date);
    }
    
    public StoreItem(final String s,final long n){
        this(n,s,new Date());
    }
    
    public StoreItem(final long uid,final long serverId,final String title,final Date createdDate,final Date modifiedDate){
        this.uid=uid;
        this.serverId=serverId;
        this.title=title;
        this.createdDate=createdDate;
        this.modifiedDate=modifiedDate;
    }
    
    public StoreItem(){
    }
    
    public boolean canSync(){
        return true;
    }
    
    @Override
    public boolean equals(final Object o){
        // When the other object is a StoreItem, a match from equalsByName stands only if the uids
        // are also equal.
        boolean b = DatedItem.equalsByName(this, o);
        if (b && (o instanceof StoreItem)) {
b=this.uid==((StoreItem)o).uid;        }
return b;
    }
    
    @Override
    public final Date getEndTime(){
        return this.createdDate;
    }
    
    @Override
    public String getName(){
        return this.title;
    }
    
    @Override
    public final Date getStartTime(){
        // Falls back to the created date only when no modified date is set.
        if(this.modifiedDate!=null){
            return this.modifiedDate;
        }
        return this.createdDate;
    }
    
    @Override
    public int hashCode(){
        return DatedItem.hashOf(this);
    }
    
    @Override
    public final boolean isActive(){
        return this.transientFlag;
    }
    
    @Override
    public final boolean isLocked(){
        return this.enabled;
    }
    
    @Override
    public void setFlags(final boolean b,final boolean b2){
        this.enabled=b;
        if(b2){
            this.createdDate=new Date();
        }
    }
    
    public void setName(final String title){
        this.title=title;
    }
    
    @Override
    public final String toString(){
        return this.title;
    }@Override
    public final boolean getBoolean(final String s,final boolean b){
        Boolean value=null;
        try{
            final String raw=this.properties.get(s);
            if(raw!=null){
                value=Boolean.valueOf(raw);
            }
        }
        catch(Exception ex){}
        if(value!=null){
            return value;
        }
        return b;
    }
    
    @Override
    public final String getString(final String s,final String s2){
        // Returns the fallback only when the key has no value.
        final String property=this.getProperty(s);
        if(property!=null){
            return property;
        }
        return s2;
    }public final String getProperty(String string){
        string = this.properties.get(string);
        return string;
    }
    
@Override
public final void putBoolean(final String s,final boolean b){
        this.putString(s,Boolean.toString(b));
    }
    
@Override
public final void putLong(final String s,final long n){
        this.putString(s,Long.toString(n));
    }
    
@Override
public final void putString(final String s,final String s2){
        this.properties.put(s,s2);
    }
    public final CategoryList getCategory(){
        CategoryList category;
        if(this.category!=null){
            category=new CategoryList(this.category);
        }
        else{
            category=null;
        }
        return category;
    }
    
    /**
     * With no category yet, the incoming list's string is stored as is. Otherwise the incoming
     * list is merged into the parsed current list with the true option, and the result is stored.
     */
    public void updateCategory(CategoryList categoryList){
        if(this.category==null){
            this.category=categoryList.asString();
        }else{
            final CategoryList category = this.getCategory();
            if(category!=null){
                category.merge(categoryList,true);
                categoryList=category;
            }
            this.category=categoryList.asString();
        }
    }
    
    /**
     * True as soon as any property value is non-blank; an empty map gives false.
     */
    public boolean hasNonEmptyProperty()
    {
        final HashMap<String,String> properties = this.properties;
        if (properties != null)
        {
            for (final String string : properties.values())
            {
                if (StringUtils.isNotBlank(string)) {
                    return true;
                }
            }
        }
        return false;
    }

}
