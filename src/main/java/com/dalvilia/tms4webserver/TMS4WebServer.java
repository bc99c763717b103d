package com.dalvilia.tms4webserver;

import android.os.Build;

public class TMS4WebServer {

    // From Android 9 (Pie) clear-text HTTP is refused by default, so the local server speaks TLS there
    public static boolean isCheckPieVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
