// Stand-in for Google Maps' map fragment (needs the Google Play services app, which no machine here has):
// it hands a GoogleMap that keeps its markers and camera, and draws them as a plain list on a green panel.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    /**
     * Calls back at once on the caller's thread, even before the view exists; the real fragment
     * calls back later on the main thread once the map is ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapPanel(inflater.getContext());
        map.onChange = view::invalidate;
        return view;
    }

    private class MapPanel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapPanel(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xDC, 0xED, 0xC8));
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float y = paint.getTextSize() * 1.5f;
            paint.setColor(Color.DKGRAY);
            canvas.drawText("Map: camera " + map.getCameraTarget() + " zoom " + map.getCameraZoom(), 12, y, paint);
            for (Marker marker : map.getMarkers()) {
                y += paint.getTextSize() * 1.5f;
                paint.setColor(marker.getHue() == null ? Color.RED : Color.HSVToColor(new float[]{marker.getHue(), 1, 0.6f}));
                canvas.drawCircle(20, y - paint.getTextSize() / 3, paint.getTextSize() / 3, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle() + " " + marker.getPosition(), 36, y, paint);
            }
        }
    }
}
