/*
 * Accepts exactly the integers 0 through 6 as valid enum numbers. It maps each one to a debugger
 * state constant and reports whether a mapping exists, so any other number, including a negative
 * one, is rejected.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbs$zza;

public final class DebuggerStateVerifier implements EnumValueVerifier {
  /**
   * Shared instance; the verifier keeps no state.
   */
  public static final EnumValueVerifier INSTANCE = new DebuggerStateVerifier();

  @Override
  public final boolean isValid(int number) {
    zzbs$zza.zza state;
    switch (number) {
      case 0:
        state = zzbs$zza.zza.DEBUGGER_STATE_UNSPECIFIED;
        break;
      case 1:
        state = zzbs$zza.zza.DEBUGGER_STATE_NOT_INSTALLED;
        break;
      case 2:
        state = zzbs$zza.zza.DEBUGGER_STATE_INSTALLED;
        break;
      case 3:
        state = zzbs$zza.zza.DEBUGGER_STATE_ACTIVE;
        break;
      case 4:
        state = zzbs$zza.zza.DEBUGGER_STATE_ENVVAR;
        break;
      case 5:
        state = zzbs$zza.zza.DEBUGGER_STATE_MACHPORT;
        break;
      case 6:
        state = zzbs$zza.zza.DEBUGGER_STATE_ENVVAR_MACHPORT;
        break;
      default:
        // An unknown number maps to null, which makes isValid return false.
        state = null;
        break;
    }
    return state != null;
  }
}
