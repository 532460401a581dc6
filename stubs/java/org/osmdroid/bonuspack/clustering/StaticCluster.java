// Stand-in for StaticCluster (org.osmdroid.bonuspack.clustering, not served by any registry): only the members the app calls.
package org.osmdroid.bonuspack.clustering;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * A group of markers shown at one position, together with the marker that is drawn for it.
 */
public class StaticCluster {

    private final GeoPoint position;
    private final List<Marker> items = new ArrayList<>();
    private Marker marker;

    public StaticCluster(GeoPoint position) {
        this.position = position;
    }

    public void add(Marker item) {
        items.add(item);
    }

    public int getSize() {
        return items.size();
    }

    public Marker getItem(int index) {
        return items.get(index);
    }

    public GeoPoint getPosition() {
        return position;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
