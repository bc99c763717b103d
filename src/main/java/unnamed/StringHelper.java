/*
 * Static helpers that build strings by concatenation or with a sized StringBuilder, log the result
 * at warn, info or debug level, or append to a builder the caller passes in. A few handle other
 * small jobs: turning an error into a RemoteException, reading a binder object from a Parcel,
 * short arithmetic, copying char ranges, and filling a map. The class has no fields, so the
 * helpers share no state.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import player.sdk.internal.base.api.stream.event.util.IntParam;

public class StringHelper {
    /**
     * Logs the message and the throwable through ErrorLog, then returns a new RemoteException that
     * carries neither of them. The caller has to throw it.
     */
    public static RemoteException wrapRemoteException(String message, Throwable throwable) {
        ErrorLog.logError(message, throwable);
        return new RemoteException();
    }

    public static IntParam newIntParam(int value) {
        IntParam param = new IntParam();
        param.set(value);
        return param;
    }

    /**
     * capacity only sets the starting buffer size and does not change the result. A negative
     * capacity throws NegativeArraySizeException, and the same holds for every capacity-taking
     * helper here.
     */
    public static String buildStringInt(int capacity, String str, int number) {
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    public static String buildStringIntStringInt(int capacity, String str, int number, String str2, int number2) {
        return new StringBuilder(capacity).append(str).append(number).append(str2).append(number2).toString();
    }

    /**
     * Maps a value measured from origin onto a scaled, shifted range. For example, (5 - 1) * 2 + 3
     * = 11.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    /**
     * Multiplication happens before the truncating division, so (7 * 3) / 2 + 1 = 11. A divisor of 0
     * throws ArithmeticException, and value * multiplier can overflow.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    public static String buildTwoStrings(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    public static String buildThreeStrings(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    public static String buildFourStrings(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Appends " <view>, adapter:<adapter>, layout:<layoutManager>, context:<context>" to the
     * caller's builder. It returns the builder's full text, including anything sb already held.
     */
    public static String appendRecyclerViewLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Reads a strong binder and turns it into an ObjectWrapper, then recycles the parcel, so the
     * caller must not touch the parcel afterwards.
     */
    public static ObjectWrapper readObjectWrapper(Parcel parcel) {
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Concatenation writes null as "null", so concatStringInt(null, 7) returns "null7".
     */
    public static String concatStringInt(String str, int number) {
        return str + number;
    }

    public static String concatStringLongString(String str, long number, String str3) {
        return str + number + str3;
    }

    /**
     * The fragment is written out through its toString().
     */
    public static String concatStringFragmentString(String str, Fragment fragment, String str3) {
        return str + fragment + str3;
    }

    public static String concatTwoStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static void appendWithChar(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Copies count1 - count2 chars from src1 into dest1, then length2 chars from src2 into dest2,
     * starting at index count1 - count2. Example: count1 10 and count2 4 copy 6 chars, and the
     * second range lands at dest2[6].
     */
    public static void copyCharRanges(int count1, int count2, char[] src1, int srcPos1, char[] dest1, int destPos1, char[] src2, int srcPos2, char[] dest2, int length2) {
        int length1 = count1 - count2;
        System.arraycopy(src1, srcPos1, dest1, destPos1, length1);
        System.arraycopy(src2, srcPos2, dest2, length1, length2);
    }

    /**
     * Int arithmetic wraps on overflow, and a null str throws NullPointerException. Example:
     * "ab".hashCode() is 3105, so hashMix("ab", 1, 31) = 3106 * 31 = 96286.
     */
    public static int hashMix(String str, int number, int multiplier) {
        return (str.hashCode() + number) * multiplier;
    }

    public static String appendIntAndString(StringBuilder sb, int number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }

    /**
     * String.valueOf turns null into "null", so a null str counts as length 4 and
     * lengthPlusInt(null, 1) returns 5.
     */
    public static int lengthPlusInt(String str, int number) {
        return String.valueOf(str).length() + number;
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Adds the parser's position description, then str, after whatever sb already holds.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String str) {
        sb.append(parser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    /**
     * The tag is the last parameter but goes first to Log.w, and the message is built before the
     * call.
     */
    public static void logWarnAppendTwo(int capacity, String str, String str2, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(str).append(str2).toString());
    }

    public static void logWarnAppendThree(int capacity, String str, String str2, String str3, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(str).append(str2).append(str3).toString());
    }

    /**
     * Returns the builder, not a String, so callers can keep appending.
     */
    public static StringBuilder newBuilderFourStrings(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newBuilderFrom(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderStringIntString(String str, int number, String str3) {
        return new StringBuilder().append(str).append(number).append(str3);
    }

    public static StringBuilder newBuilderMixedFive(String str, int number, String str3, int number2, String str5) {
        return new StringBuilder().append(str).append(number).append(str3).append(number2).append(str5);
    }

    public static StringBuilder newBuilderStringLongString(String str, long number, String str3) {
        return new StringBuilder().append(str).append(number).append(str3);
    }

    public static StringBuilder newBuilderTwoStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder newBuilderThreeStrings(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Maps k1 to first, k2 to v1, k3 to v2 and k4 to v3; each value sits one key after its
     * parameter name. For example, (1, m, "a", 2, "b", 3, "c", 4, "d") gives a=1, b=2, c=3, d=4.
     * Existing keys are overwritten.
     */
    public static void putIntEntries(int first, HashMap mainMap,
                              String k1, int v1, String k2, int v2, String k3, int v3, String k4) {
        mainMap.put(k1, Integer.valueOf(first));
        mainMap.put(k2, Integer.valueOf(v1));
        mainMap.put(k3, Integer.valueOf(v2));
        mainMap.put(k4, Integer.valueOf(v3));
    }

    public static void logWarnStringInt(String str, int number, String tag) {
        Log.w(tag, str + number);
    }

    public static void logWarnConcat(String str, String str2, String tag) {
        Log.w(tag, str + str2);
    }

    /**
     * The fragment is appended to the caller's builder, so sb keeps the added text after the log
     * call.
     */
    public static void logDebugFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

    /**
     * Changes the caller's builder before logging, in the same way as logDebugFragment.
     */
    public static void logInfoAppend(StringBuilder sb, String str, String tag) {
        sb.append(str);
        Log.i(tag, sb.toString());
    }

    public static void logWarnAppend(StringBuilder sb, String str, String tag) {
        sb.append(str);
        Log.w(tag, sb.toString());
    }
}
