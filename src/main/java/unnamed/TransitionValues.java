/*
 * Holds a view, a map of captured values and a list of transitions. Equality and hashing depend
 * only on the view reference and the values map; the transitions list plays no part. toString
 * prints the identity hash, the view, and each key and value.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public View view;

    public final Map<String, Object> values = new HashMap<String, Object>();

    public final ArrayList<Transition> transitions = new ArrayList<Transition>();

    @Override
    public boolean equals(Object other) {
        return other instanceof TransitionValues && view == ((TransitionValues) other).view &&
                values.equals(((TransitionValues) other).values);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, but needs a non-null view, because a null view
        // throws NullPointerException here.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = StringHelper.concatTwoStrings(returnValue, "    view = ") + view + "\n";
        // No newline follows the "values:" header, so the first entry is printed on the same line
        // as the header.
        returnValue = StringHelper.concatTwoStrings(returnValue, "    values:");
        for (String s : values.keySet()) {
            returnValue = returnValue + "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
