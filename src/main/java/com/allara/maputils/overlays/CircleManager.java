/*
 * Keeps the circles it owns paired with caller items and forwards clicks on owned circles, with
 * their item, to one listener. clear removes every owned circle from the map before forgetting it.
 */
package com.allara.maputils.overlays;

import com.allara.maputils.items.CircleItem;
import com.google.android.gms.maps.model.Circle;

import java.util.Map;

public class CircleManager<Item extends CircleItem> extends MapObjectManager<Circle, Item> {

    public interface CircleClickListener<Item> {
        public void onClick(Circle circle, Item extra);
    }

    private CircleClickListener<Item> listener;

    protected CircleManager(){
        // Context and map stay null here, so entries arrive only through putItem.
        super(null, null);
    }

    public void setListener(CircleClickListener<Item> listener){
        this.listener = listener;
    }

    @Override
    public void clear(){
        for (Map.Entry<Circle, Item> c : items.entrySet()) {
            c.getKey().remove();
        }
        super.clear();
    }

    public final boolean dispatchClick(Circle circle){
        // Returns false for circles this manager does not own, leaving them to other handlers.
        if (this.items.containsKey(circle)){
            notifyClick(circle, this.items.get(circle));
            return true;
        }
        return false;
    }

    protected void notifyClick(Circle circle, Item extra){
        if (listener != null) listener.onClick(circle, extra);
    }

}
