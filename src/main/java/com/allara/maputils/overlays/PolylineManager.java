/*
 * Tracks owned polylines against caller items, hands clicks on owned polylines and their item to
 * one optional listener, and on clear removes each polyline from the map before emptying the
 * pairing.
 */
package com.allara.maputils.overlays;

import com.allara.maputils.items.PolylineItem;
import com.google.android.gms.maps.model.Polyline;

import java.util.Map;

public class PolylineManager<Item extends PolylineItem> extends MapObjectManager<Polyline, Item> {

    public interface PolylineClickListener<Item> {
        public void onClick(Polyline polyline, Item extra);
    }

    private PolylineClickListener<Item> listener;

    protected PolylineManager(){
        // Context and map stay null here, so polylines enter only through putItem.
        super(null, null);
    }

    public void setListener(PolylineClickListener<Item> listener){
        this.listener = listener;
    }

    @Override
    public void clear(){
        for (Map.Entry<Polyline, Item> c : items.entrySet()) {
            c.getKey().remove();
        }
        super.clear();
    }

    public final boolean dispatchClick(Polyline polyline){
        // False means the polyline belongs to another manager or to none; true does not require a
        // listener.
        if (this.items.containsKey(polyline)){
            notifyClick(polyline, this.items.get(polyline));
            return true;
        }
        return false;
    }

    protected void notifyClick(Polyline polyline, Item extra){
        if (listener != null) listener.onClick(polyline, extra);
    }

}
