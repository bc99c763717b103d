// Stand-in for the Play Services ads internal zzbs.zza (debugger state proto) and its enum, plain.
package com.google.android.gms.internal.ads;

public class zzbs$zza {
    public enum zza {
        DEBUGGER_STATE_UNSPECIFIED,
        DEBUGGER_STATE_NOT_INSTALLED,
        DEBUGGER_STATE_INSTALLED,
        DEBUGGER_STATE_ACTIVE,
        DEBUGGER_STATE_ENVVAR,
        DEBUGGER_STATE_MACHPORT,
        DEBUGGER_STATE_ENVVAR_MACHPORT
    }
}
