/*
 * A plain holder that groups a name with two zzdco values. The fields are public and mutable, and
 * nothing checks them, so nulls pass through.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdco;

public final class ValueTriple {
    public String name;
    public zzdco firstValue;
    public zzdco secondValue;

    public ValueTriple(String name, zzdco firstValue, zzdco secondValue) {
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
