// Stand-in for the Baidu location SDK: start() always reports on the main thread: the host's last known location, or none; no network.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                        latest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for this provider
                }
            }
        }
        // Without a fix the report holds no position and no address.
        final BDLocation result = new BDLocation();
        if (latest != null) {
            // No geocoding without network: the address text is the coordinates.
            result.setLatitude(latest.getLatitude());
            result.setLongitude(latest.getLongitude());
            result.setAddrStr(String.format(Locale.US, "%.5f, %.5f", latest.getLatitude(), latest.getLongitude()));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }
}
