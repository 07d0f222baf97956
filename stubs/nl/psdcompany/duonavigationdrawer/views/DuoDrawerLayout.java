package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Duo navigation drawer: a frame whose last child is the menu, drawn over the
 * content and hidden until opened.
 */
public class DuoDrawerLayout extends FrameLayout {
    private View menu;

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(getChildCount() - 1);
        menu.setVisibility(GONE);
    }

    /** Opens the drawer. */
    public void H() {
        menu.setVisibility(VISIBLE);
    }

    /** Closes the drawer. */
    public void B() {
        menu.setVisibility(GONE);
    }

    /** Whether the drawer is open. */
    public boolean F() {
        return menu.getVisibility() == VISIBLE;
    }
}
