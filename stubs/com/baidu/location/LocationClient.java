// Stand-in for the Baidu location SDK (not served). There is no location service: start() reports,
// on the main thread, the location set in the system properties bdlocation.latitude,
// bdlocation.longitude, bdlocation.province and bdlocation.city; without latitude and longitude
// no fix ever arrives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        final String lat = System.getProperty("bdlocation.latitude");
        final String lng = System.getProperty("bdlocation.longitude");
        if (lat == null || lng == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                        Double.parseDouble(lat), Double.parseDouble(lng),
                        System.getProperty("bdlocation.province"), System.getProperty("bdlocation.city"));
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
