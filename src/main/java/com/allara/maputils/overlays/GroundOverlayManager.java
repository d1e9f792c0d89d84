/*
 * Pairs owned ground overlays with caller items and forwards clicks on owned overlays, with their
 * item, to one optional listener. clear removes every owned overlay from the map and then empties
 * the pairing.
 */
package com.allara.maputils.overlays;

import com.allara.maputils.items.GroundOverlayItem;
import com.google.android.gms.maps.model.GroundOverlay;

import java.util.Map;

public class GroundOverlayManager<Item extends GroundOverlayItem> extends MapObjectManager<GroundOverlay, Item> {

    public interface GroundOverlayClickListener<Item> {
        public void onClick(GroundOverlay groundOverlay, Item extra);
    }

    private GroundOverlayClickListener<Item> listener;

    protected GroundOverlayManager(){
        // Context and map stay null here, so overlays enter only through putItem.
        super(null, null);
    }

    public void setListener(GroundOverlayClickListener<Item> listener){
        this.listener = listener;
    }

    @Override
    public void clear(){
        for (Map.Entry<GroundOverlay, Item> c : items.entrySet()) {
            c.getKey().remove();
        }
        super.clear();
    }

    public final boolean dispatchClick(GroundOverlay groundOverlay){
        // Returns false for overlays this manager does not own, even when a listener is set.
        if (this.items.containsKey(groundOverlay)){
            notifyClick(groundOverlay, this.items.get(groundOverlay));
            return true;
        }
        return false;
    }

    protected void notifyClick(GroundOverlay groundOverlay, Item extra){
        if (listener != null) listener.onClick(groundOverlay, extra);
    }

}
