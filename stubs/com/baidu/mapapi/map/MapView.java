// Stand-in for the Baidu map SDK: a plain area (no map tiles) with a dot when "my location" is shown.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        dot.setColor(Color.rgb(0x33, 0x88, 0xFF));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Ignored, whereas the Baidu MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.myLocationEnabled && map.myLocationData != null) {
            float density = getResources().getDisplayMetrics().density;
            // Always drawn at the view's centre here, while Baidu places the dot at the location's
            // coordinates.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * density, dot);
        }
    }
}
