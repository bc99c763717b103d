/*
 * Turns Wi-Fi broadcasts into one integer code passed to stateListener.onStateChanged. Adapter
 * state changes become codes 0 to 4, and Wi-Fi connection changes become codes 5 to 10. The state
 * is not read from the intent extras. Instead, onReceive polls the WifiManager and
 * ConnectivityManager that the constructor fetched, so each code is the state at the moment the
 * broadcast is handled. Until stateListener is assigned, every broadcast is ignored.
 */
package com.alrelix.nplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import unnamed.NetworkStateListener;

public class ConnReceiver extends BroadcastReceiver {
    public WifiManager wifiManager = null;
    public ConnectivityManager connectivityManager = null;

    //이벤트 리시버
    public ConnReceiver(Context context){
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    //네트워크 상태 체크 리스너
    public NetworkStateListener stateListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // With no listener there is nobody to notify, so neither system service is queried.
        if( this.stateListener == null ) return;

        // -1 is only a placeholder; every branch that notifies overwrites it first.
        int state = -1;

        String action = intent.getAction();

        if( action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) ){

            state = wifiManager.getWifiState();

            // Example: WIFI_STATE_ENABLED maps to 2 and WIFI_STATE_UNKNOWN maps to 4, while any
            // other value returns without a callback.
            if( state == WifiManager.WIFI_STATE_DISABLED ){
                state = 0;
                this.stateListener.onStateChanged(state);
            }else if( state == WifiManager.WIFI_STATE_DISABLING ){
                state = 1;
                this.stateListener.onStateChanged(state);
            }else if( state == WifiManager.WIFI_STATE_ENABLED ){
                state = 2;
                this.stateListener.onStateChanged(state);
            }else if( state == WifiManager.WIFI_STATE_ENABLING ){
                state = 3;
                this.stateListener.onStateChanged(state);
            }else if( state == WifiManager.WIFI_STATE_UNKNOWN ){
                state = 4;
                this.stateListener.onStateChanged(state);
            }else{
                return;
            }

        }else if( action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ){

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // A missing or unavailable Wi-Fi network produces no callback at all, so listeners get
            // no code for that case.
            if( networkInfo == null || !networkInfo.isAvailable() )
                return;

            // Codes 5 to 10 follow the order CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING,
            // SUSPENDED, UNKNOWN; any other state returns silently.
            if( networkInfo.getState() == NetworkInfo.State.CONNECTED ){
                state = 5;
                this.stateListener.onStateChanged(state);
            }else if( networkInfo.getState() == NetworkInfo.State.CONNECTING ){
                state = 6;
                this.stateListener.onStateChanged(state);
            }else if( networkInfo.getState() == NetworkInfo.State.DISCONNECTED ){
                state = 7;
                this.stateListener.onStateChanged(state);
            }else if( networkInfo.getState() == NetworkInfo.State.DISCONNECTING ){
                state = 8;
                this.stateListener.onStateChanged(state);
            }else if( networkInfo.getState() == NetworkInfo.State.SUSPENDED ){
                state = 9;
                this.stateListener.onStateChanged(state);
            }else if( networkInfo.getState() == NetworkInfo.State.UNKNOWN ){
                state = 10;
                this.stateListener.onStateChanged(state);
            }else{
                return;
            }



        }else{
            // Broadcasts with any other action are ignored.
            return;
        }


    }
}
