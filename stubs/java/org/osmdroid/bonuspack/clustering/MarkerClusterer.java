// Stand-in for MarkerClusterer (org.osmdroid.bonuspack.clustering, not served by any registry): only the members the app calls.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * Overlay that holds markers, groups them into clusters whenever the zoom level changes (or after
 * invalidate()) and draws one marker per cluster.
 */
public abstract class MarkerClusterer extends Overlay {

    protected final List<Marker> mItems = new ArrayList<>();
    protected List<StaticCluster> mClusters = new ArrayList<>();
    protected Bitmap mClusterIcon;

    private int mMaxClusteringZoomLevel = Integer.MAX_VALUE;
    private double mLastZoomLevel = Double.NaN;

    public MarkerClusterer(Context context) {
        super();
    }

    public void add(Marker marker) {
        mItems.add(marker);
    }

    /** Makes the clusters be rebuilt on the next draw. */
    public void invalidate() {
        mLastZoomLevel = Double.NaN;
    }

    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    /** Above this zoom level every marker forms its own cluster. */
    public int getMaxClusteringZoomLevel() {
        return mMaxClusteringZoomLevel;
    }

    public void setMaxClusteringZoomLevel(int zoomLevel) {
        mMaxClusteringZoomLevel = zoomLevel;
    }

    /** The clusters in reverse drawing order, topmost first. */
    public List<StaticCluster> reversedClusters() {
        List<StaticCluster> reversed = new ArrayList<>(mClusters);
        Collections.reverse(reversed);
        return reversed;
    }

    /** Groups mItems into clusters for the map's current projection. */
    public abstract List<StaticCluster> clusterer(MapView mapView);

    /** Builds the marker that represents a cluster on the map. */
    public abstract Marker buildClusterMarker(StaticCluster cluster, MapView mapView);

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        double zoomLevel = mapView.getZoomLevelDouble();
        if (zoomLevel != mLastZoomLevel) {
            mClusters = clusterer(mapView);
            for (StaticCluster cluster : mClusters) {
                cluster.setMarker(buildClusterMarker(cluster, mapView));
            }
            mLastZoomLevel = zoomLevel;
        }
        for (StaticCluster cluster : mClusters) {
            cluster.getMarker().draw(canvas, mapView.getProjection());
        }
    }
}
