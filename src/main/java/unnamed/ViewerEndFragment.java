package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solronor.kakaoslide.viewer.ViewerEndView;

/**
 * The slide pager's trailing page: the end view of the content.
 */
public class ViewerEndFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ViewerEndView(getActivity());
    }
}
