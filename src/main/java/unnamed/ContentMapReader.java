package unnamed;

import androidx.collection.ArrayMap;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Play services' reader of a configuration content provider: it queries the provider and returns its
 * key/value rows as a map. Its readCursorMap stood in SettingsItem, where the compiler had merged it;
 * nothing in the app calls it. The cursor source and compact map are the library's own internals,
 * so this file stays out of the build (README).
 */
public final class ContentMapReader {

    public final Object target;

    public ContentMapReader(final Object target) {
        this.target = target;
    }

public Object readCursorMap(){
        final CursorSource cursorSource=(CursorSource)this.target;
        final Cursor query=cursorSource.resolver.query(cursorSource.uri,CursorSource.projection,null,null,null);
        Map<String,String>map;
        // A null cursor or an empty cursor gives an immutable empty map. Up to 256 rows use the
        // compact map, and larger results use a HashMap sized to the count with load factor 1.
        // Duplicate keys keep the last row.
        if(query==null){
            map=Collections.<String,String>emptyMap();
        }
        else{
            try{
                final int count=query.getCount();
                if(count==0){
                    map=Collections.<String,String>emptyMap();
                }
                else if(count<=256){
                    map=(Map<String,String>)new ArrayMap(count);
                }
                else{
                    map=new HashMap<String,String>(count,1.0f);
                }
                while(query.moveToNext()){
                    map.put(query.getString(0),query.getString(1));
                }
            }
            finally{
                query.close();
            }
        }
        return(Object)map;
    }
}
