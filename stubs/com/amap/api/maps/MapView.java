// Stand-in for AMap's map SDK (a native renderer, not rebuilt): draws no tiles, only the map's circles and its markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;

/** Each marker is a child view (its icon) tagged with the Marker; tapping it is a tap on the marker. */
public class MapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub: the map is already made in the constructor, so nothing needs this call,
     * while the SDK's MapView expects onCreate before the map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty in this stub: no map resources are freed, while the SDK's MapView releases the map
     * here.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Brings the child views in line with the map's markers. */
    void sync() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!map.markers.contains(getChildAt(i).getTag())) {
                removeViewAt(i);
            }
        }
        for (final Marker marker : map.markers) {
            if (findViewWithTag(marker) == null) {
                BitmapDescriptor icon = marker.getOptions().getIcon();
                View view = icon.getView();
                if (view == null) {
                    view = new ImageView(getContext());
                    ((ImageView) view).setImageResource(icon.getResId());
                }
                view.setTag(marker);
                view.setOnClickListener(v -> map.click(marker));
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = (Marker) child.getTag();
            Point p = marker.getPixels() != null ? marker.getPixels()
                    : map.getProjection().toScreenLocation(marker.getPosition());
            int x = p.x - (int) (marker.getOptions().getAnchorU() * child.getMeasuredWidth());
            int y = p.y - (int) (marker.getOptions().getAnchorV() * child.getMeasuredHeight());
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Circle circle : map.circles) {
            Point c = map.getProjection().toScreenLocation(circle.getCenter());
            float r = (float) circle.getRadius() * map.getProjection().pixelsPerMetre(circle.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getOptions().getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getOptions().getStrokeWidth());
            paint.setColor(circle.getOptions().getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
    }
}
