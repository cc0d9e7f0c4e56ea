/*
 * Reads the active network on each connectivity broadcast and passes one boolean to its own
 * observers through NetWorkConnectChangedReceiver.notifyObservers. Its list is separate from that
 * class's, so an observer must register with the receiver whose events it wants.
 */
package com.telderex.life.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telderex.life.interf.NetChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE by the live room: tells the registered
 * observers whether any network is connected now.
 */
public class NetAllWorkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives any receiver instance; an observer stays reachable from here until
     * removeRegisterObserver is called.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static void registerObserver(NetChangeObserver observer) {
        // Null and duplicate observers are ignored, so registering twice still gives one callback
        // per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected; only an active, connected
        // network reports true.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetWorkConnectChangedReceiver.notifyObservers(observers, info != null && info.isConnected());
    }
}
