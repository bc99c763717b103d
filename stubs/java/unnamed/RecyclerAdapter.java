// Stands in for androidx.recyclerview.widget.DefaultItemAnimator, whose remove list and
// dispatchFinishedWhenDone() that ItemAnimatorListener uses are package-private in the served recyclerview.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class RecyclerAdapter {
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    public abstract void dispatchRemoveFinished(RecyclerView.ViewHolder holder);

    public abstract void dispatchFinishedWhenDone();
}
