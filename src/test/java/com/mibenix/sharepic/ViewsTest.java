/*
 * Plain view-level tests. The first checks that zak keeps only the ten most recent drawables. The
 * second checks that MS_MyRecyclerView passes 90% of a vertical fling velocity to its fling
 * listener. The last two check the layout params that MS_Myvideo_resizesurfaceview.adjustSize
 * writes in portrait and in landscape.
 */
package com.mibenix.sharepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.base.zak;
import com.mibenix.sharepic.MS_Fragments.MS_MyRecyclerView;
import com.mibenix.sharepic.MS_Videoplayer.MS_Myvideo_resizesurfaceview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void zakKeepsTheTenLatestDrawables() {
        // Keys 0 to 10 are put, eleven entries in all. Size 10, a null for key 0 and the newest
        // value still present show that the oldest entry was evicted.
        zak cache = new zak();
        Drawable[] drawables = new Drawable[11];
        for (int i = 0; i < 11; i++) {
            drawables[i] = new ColorDrawable(i);
            cache.put(i, drawables[i]);
        }
        assertEquals(10, cache.size());
        assertNull(cache.get(0));
        assertSame(drawables[10], cache.get(10));
    }

    @Test
    public void recyclerViewDampsVerticalFlingsToNinetyPercent() {
        MS_MyRecyclerView view = new MS_MyRecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        int[] seen = new int[1];
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                seen[0] = velocityY;
                return true;
            }
        });
        // 1555 * 0.9 = 1399.5, which arrives as 1399, and -1399.5 arrives as -1399. Both are
        // truncated toward zero.
        view.fling(0, 1555);
        assertEquals(1399, seen[0]);
        view.fling(0, -1555);
        assertEquals(-1399, seen[0]);
    }

    /** Width and height that adjustSize gives a video in a 320 x 470 container. */
    private int[] fit(int videoWidth, int videoHeight) {
        MS_Myvideo_resizesurfaceview view = new MS_Myvideo_resizesurfaceview(context);
        // adjustSize writes into the existing layout params, so the view needs some before the
        // call.
        view.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        view.adjustSize(320, 470, videoWidth, videoHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return new int[]{params.width, params.height};
    }

    @Test
    public void portraitFitsWideVideoToWidthAndTallVideoToHeight() {
        // In a 320 x 470 container, 1920 x 1080 fills the width: 320 * 1080 / 1920 = 180. 720 x
        // 1280 fills the height: 470 * 720 / 1280 = 264.375, which becomes 264.
        assertEquals(320, fit(1920, 1080)[0]);
        assertEquals(180, fit(1920, 1080)[1]);
        assertEquals(264, fit(720, 1280)[0]);
        assertEquals(470, fit(720, 1280)[1]);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeFitsWideVideoToScreenWidthAndTallVideoToScreenHeight() {
        // The screen is 470 x 320 here.
        assertEquals(470, fit(1920, 1080)[0]);
        // The same 320 x 470 arguments give screen-based results here. 470 * 1080 / 1920 = 264.375
        // becomes 264, and 320 * 720 / 1280 = 180.
        assertEquals(264, fit(1920, 1080)[1]);
        assertEquals(180, fit(720, 1280)[0]);
        assertEquals(320, fit(720, 1280)[1]);
    }
}
