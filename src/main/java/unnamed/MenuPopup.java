package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The popup menu of the app's "more" icons.
 */
public class MenuPopup extends PopupMenu {
    public MenuPopup(Context context, View anchor) {
        super(context, anchor);
    }
}
