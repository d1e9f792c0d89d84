/*
 * Tracks owned polygons against caller items, hands clicks on owned polygons and their item to one
 * optional listener, and on clear removes each polygon from the map before emptying the pairing.
 */
package com.allara.maputils.overlays;

import com.allara.maputils.items.PolygonItem;
import com.google.android.gms.maps.model.Polygon;

import java.util.Map;

public class PolygonManager<Item extends PolygonItem> extends MapObjectManager<Polygon, Item> {

    public interface PolygonClickListener<Item> {
        public void onClick(Polygon polygon, Item extra);
    }

    private PolygonClickListener<Item> listener;

    protected PolygonManager(){
        // Context and map stay null here, so polygons enter only through putItem.
        super(null, null);
    }

    public void setListener(PolygonClickListener<Item> listener){
        this.listener = listener;
    }

    @Override
    public void clear(){
        for (Map.Entry<Polygon, Item> c : items.entrySet()) {
            c.getKey().remove();
        }
        super.clear();
    }

    public final boolean dispatchClick(Polygon polygon){
        // False means the polygon belongs to another manager or to none.
        if (this.items.containsKey(polygon)){
            notifyClick(polygon, this.items.get(polygon));
            return true;
        }
        return false;
    }

    protected void notifyClick(Polygon polygon, Item extra){
        if (listener != null) listener.onClick(polygon, extra);
    }

}
