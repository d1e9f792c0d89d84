/*
 * Draws markers from items and routes each marker event back to the item it came from. addMarker
 * asks the item for MarkerOptions, adds the marker to the map and records the pair. Each public
 * entry point looks the marker up and, if it is owned, calls an overridable hook that forwards to
 * the optional listener. The entry points match the map's marker, info-window and drag callbacks.
 */
package com.allara.maputils.overlays;

import android.content.Context;
import android.view.View;

import com.allara.maputils.items.MarkerItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Map;

public class MarkerManager<Item extends MarkerItem> extends MapObjectManager<Marker, Item> {

    public interface MarkerEventListener<Item> {

        View getInfoWindow(Marker marker, Item item);

        View getInfoContents(Marker marker, Item item);

        boolean onMarkerClick(Marker marker, Item item);

        void onInfoWindowClick(Marker marker, Item item);

        void onInfoWindowLongClick(Marker marker, Item item);

        void onInfoWindowClose(Marker marker, Item item);

        void onMarkerDragStart(Marker marker, Item item);

        void onMarkerDragEnd(Marker marker, Item item);

    }

    /**
     * Optional; each hook tolerates null and then does nothing or returns null or false.
     */
    private MarkerEventListener<Item> listener;

    public MarkerManager(Context context, GoogleMap map){
        super(context, map);
    }

    public void setListener(MarkerEventListener<Item> listener){
        this.listener = listener;
    }

    public Marker addMarker(Item item){
        // The item builds its own options using the context given to the constructor.
        MarkerOptions options = item.createMarkerOptions(this.context);
        Marker m = map.addMarker(options);
        // Keyed by the Marker the map returned, which later callbacks pass back.
        super.putItem(m, item);
        return m;
    }

    @Override
    public void clear(){
        // Markers are removed from the map before super.clear drops the references needed to reach
        // them.
        for(Map.Entry<Marker, Item> c : items.entrySet()) {
            c.getKey().remove();
        }
        super.clear();
    }

    public final View getInfoWindow(Marker marker){
        // Null for markers not owned here or without a listener; for GoogleMap info windows, a
        // null window falls back to getInfoContents, and null contents fall back to the default
        // window.
        return this.items.containsKey(marker) ?
            getInfoWindowView(marker, this.items.get(marker)) :
            null;
    }

    protected View getInfoWindowView(Marker marker, Item extra){
        return listener != null ? listener.getInfoWindow(marker, extra) : null;
    }

    public final View getInfoContents(Marker marker){
        return this.items.containsKey(marker) ?
                getInfoContentsView(marker, this.items.get(marker)) :
                null;
    }

    protected View getInfoContentsView(Marker marker, Item extra){
        return listener != null ? listener.getInfoContents(marker, extra) : null;
    }

    public final boolean dispatchMarkerClick(Marker marker){
        // True only when the marker is owned and the listener consumes the click; false lets the
        // map apply its default click behavior.
        return this.items.containsKey(marker) &&
                onMarkerClick(marker, this.items.get(marker));
    }

    /**
     * Subclasses can override hooks like this one to handle events without a listener.
     */
    protected boolean onMarkerClick(Marker marker, Item extra){
        return listener != null && listener.onMarkerClick(marker, extra);
    }

    public final boolean dispatchInfoWindowClick(Marker marker){
        // True whenever the marker is owned, even with no listener set; false means another
        // manager or none owns it.
        if (this.items.containsKey(marker)) {
            onInfoWindowClick(marker, this.items.get(marker));
            return true;
        }
        return false;
    }

    protected void onInfoWindowClick(Marker marker, Item extra){
        if(listener != null) listener.onInfoWindowClick(marker, extra);
    }

    public final boolean dispatchInfoWindowLongClick(Marker marker){
        if (this.items.containsKey(marker)) {
            onInfoWindowLongClick(marker, this.items.get(marker));
            return true;
        }
        return false;
    }

    protected void onInfoWindowLongClick(Marker marker, Item extra){
        if(listener != null) listener.onInfoWindowLongClick(marker, extra);
    }

    public final boolean dispatchInfoWindowClose(Marker marker){
        if (this.items.containsKey(marker)) {
            onInfoWindowClose(marker, this.items.get(marker));
            return true;
        }
        return false;
    }

    protected void onInfoWindowClose(Marker marker, Item extra){
        if(listener != null) listener.onInfoWindowClose(marker, extra);
    }

    public final boolean dispatchDragStart(Marker marker){
        if (this.items.containsKey(marker)) {
            onMarkerDragStart(marker, this.items.get(marker));
            return true;
        }
        return false;
    }

    protected void onMarkerDragStart(Marker marker, Item extra){
        if(listener != null) listener.onMarkerDragStart(marker, extra);
    }

    public final boolean dispatchDragEnd(Marker marker){
        if (this.items.containsKey(marker)) {
            onMarkerDragEnd(marker, this.items.get(marker));
            return true;
        }
        return false;
    }

    protected void onMarkerDragEnd(Marker marker, Item extra){
        if(listener != null) listener.onMarkerDragEnd(marker, extra);
    }

}
