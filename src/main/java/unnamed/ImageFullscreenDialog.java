/*
 * Shows a full-screen dialog with no title that holds one image, decoded from the file path in its
 * "image_url" argument; tapping the image dismisses it.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

/**
 * Shows one image of a slide page ("image_url") over the whole window; a tap closes it.
 */
public class ImageFullscreenDialog extends DialogFragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments or no such key, the view stays empty but still closes on a tap.
        String url = getArguments() == null ? null : getArguments().getString("image_url");
        if (url != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(url).getPath()));
        }
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
