// Stands in for androidx.appcompat.widget.ToolbarWidgetWrapper, whose fields that HomeClickListener reads
// are package-private in the served appcompat.
package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHolder {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
