/*
 * Picks avatars for a fresh account on two screens and checks both the local user info and the
 * server's copy. AvatarFragment, hosted in FragmentWrapperActivity, saves the fifth entry. A
 * second pick of the same entry must show no toast, so nothing new is saved. HeadImgListActivity
 * then saves an entry from its own list. The local tap method lays out a RecyclerView at a fixed
 * size so a row exists to click.
 */
package com.tortador.c66app.main.user.view.avata;

import static com.tortador.c66app.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.businese.CustomBussiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Picking an avatar from the list (the account's avatar screen, then the older head list) saves it. */
@RunWith(GatewayTestRunner.class)
public class AvatarPickTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void pickedAvatarIsSaved() throws InterruptedException {
        Screens.registerFresh("avatar");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("target_fragment", AvatarFragment.class.getCanonicalName());
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup().get();
        View root = host.getWindow().getDecorView();
        // Position 4 is the fifth entry, which is saved as "default5.png".
        tap(root.findViewById(R.id.rv_list), 4);
        Screens.tap(((TitleBar) root.findViewById(R.id.title_bar)).getRightView());
        waitForToast("Modify Success");
        assertTrue(host.isFinishing());
        // Both the locally held user info and the copy read back through CustomBussiness must name
        // the new avatar.
        assertEquals("default5.png", CustomManager.INSTANCE.getUserInfo().getHeadShot());
        assertEquals("default5.png", CustomBussiness.getUserInfo().blockingGet().getAvatar());

        // the same avatar again sends nothing
        host = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup().get();
        // Resetting the counter means only toasts shown from this second pick are counted.
        ShadowToast.reset();
        tap(host.getWindow().getDecorView().findViewById(R.id.rv_list), 4);
        Screens.tap(((TitleBar) host.findViewById(R.id.title_bar)).getRightView());
        // With no toast to wait for, this polls for a while, advancing the looper clock and
        // sleeping, so a late toast would still be caught.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(0, ShadowToast.shownToastCount());

        // The older list saves its pick the same way, here position 2 as "movie4.png".
        HeadImgListActivity list = Robolectric.buildActivity(HeadImgListActivity.class).setup().get();
        tap(list.findViewById(R.id.rv_movie), 2);
        ((TitleBar) list.findViewById(R.id.title_bar)).getRightView().performClick();
        waitForToast("Modify Success");
        assertEquals("movie4.png", CustomManager.INSTANCE.getUserInfo().getHeadShot());
        assertEquals("movie4.png", CustomBussiness.getUserInfo().blockingGet().getAvatar());
    }

    private static void tap(RecyclerView list, int position) {
        // A tall exact size lays out enough rows for the position to exist as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // list is scrolled to its top.
        list.getChildAt(position).performClick();
    }
}
