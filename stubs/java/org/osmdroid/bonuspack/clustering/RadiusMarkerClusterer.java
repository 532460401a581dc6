// Stand-in for RadiusMarkerClusterer (org.osmdroid.bonuspack.clustering, not served by any registry): only the members the app calls.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;

/**
 * Clusterer that takes each not yet grouped marker in turn and puts it, together with every other
 * not yet grouped marker lying within the radius (in screen pixels at the current zoom), into one
 * cluster at the first marker's position.
 */
public class RadiusMarkerClusterer extends MarkerClusterer {

    protected float mAnchorU = 0.5f;
    protected float mAnchorV = 1.0f;
    protected float mTextAnchorU = 0.5f;
    protected float mTextAnchorV = 0.5f;
    protected Paint mTextPaint;

    private int mRadius = 100;

    public RadiusMarkerClusterer(Context context) {
        super(context);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(15 * context.getResources().getDisplayMetrics().density);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the grouping radius in screen pixels. */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public List<StaticCluster> clusterer(MapView mapView) {
        Projection projection = mapView.getProjection();
        int count = mItems.size();
        Point[] pixels = new Point[count];
        for (int i = 0; i < count; i++) {
            pixels[i] = projection.toPixels(mItems.get(i).getPosition(), null);
        }
        boolean grouping = mapView.getZoomLevelDouble() <= getMaxClusteringZoomLevel();
        long radiusSquared = (long) mRadius * mRadius;
        boolean[] used = new boolean[count];
        List<StaticCluster> clusters = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (used[i]) {
                continue;
            }
            used[i] = true;
            Marker seed = mItems.get(i);
            StaticCluster cluster = new StaticCluster(seed.getPosition());
            cluster.add(seed);
            if (grouping) {
                for (int j = i + 1; j < count; j++) {
                    if (used[j]) {
                        continue;
                    }
                    long dx = pixels[j].x - pixels[i].x;
                    long dy = pixels[j].y - pixels[i].y;
                    if (dx * dx + dy * dy <= radiusSquared) {
                        used[j] = true;
                        cluster.add(mItems.get(j));
                    }
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /** A single marker is shown as itself; a group gets the cluster icon with its size on it. */
    @Override
    public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        if (cluster.getSize() == 1) {
            return cluster.getItem(0);
        }
        Marker marker = new Marker(mapView);
        marker.setPosition(cluster.getPosition());
        marker.setInfoWindow(null);
        marker.setAnchor(mAnchorU, mAnchorV);
        if (mClusterIcon != null) {
            Bitmap icon = mClusterIcon.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(icon);
            float baseline = mTextAnchorV * icon.getHeight()
                    - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(cluster.getSize()),
                    mTextAnchorU * icon.getWidth(), baseline, mTextPaint);
            marker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), icon));
        }
        return marker;
    }
}
