/*
 * Base for managers that map each drawn map object to the caller's item in a HashMap; subclasses
 * read the package-visible fields directly.
 */
package com.allara.maputils.overlays;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Map;

public abstract class MapObjectManager<Data, Item> {

    Context context;
    GoogleMap map;
    final Map<Data, Item> items = new HashMap<Data, Item>();

    public MapObjectManager(Context context, GoogleMap map){
        this.context = context;
        this.map = map;
    }

    public Map<Data, Item> getItems(){
        // Returns the live map, so changes made through it affect this manager.
        return items;
    }

    protected void putItem(Data key, Item item){
        items.put(key, item);
    }

    public void clear(){
        items.clear();
    }
}
