/*
 * Reads the NetworkInfo carried by each Wi-Fi state broadcast and calls onNetConnected or
 * onNetDisConnect on every registered observer. notifyObservers is package-private and static, so
 * NetAllWorkConnectChangedReceiver reuses the same dispatch for its own list.
 */
package com.telderex.life.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.telderex.life.interf.NetChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for android.net.wifi.STATE_CHANGE by the video screens: tells the registered
 * observers whether Wi-Fi is now connected or lost.
 */
public class NetWorkConnectChangedReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static void registerObserver(NetChangeObserver observer) {
        // Null and already registered observers are skipped, so each observer gets at most one
        // callback per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A broadcast without this extra is dropped rather than treated as a loss of Wi-Fi.
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        NetworkInfo.State state = info.getState();
        // Intermediate states (connecting, suspended...) are not reported.
        if (state == NetworkInfo.State.CONNECTED) {
            notifyObservers(observers, true);
        } else if (state == NetworkInfo.State.DISCONNECTED) {
            notifyObservers(observers, false);
        }
    }

    static void notifyObservers(List<NetChangeObserver> list, boolean connected) {
        // Iterates over a copy, so an observer that registers or removes itself in its callback
        // causes no ConcurrentModificationException; the change takes effect from the next
        // broadcast.
        for (NetChangeObserver observer : new ArrayList<>(list)) {
            if (connected) {
                observer.onNetConnected();
            } else {
                observer.onNetDisConnect();
            }
        }
    }
}
