/*
 * Hosts PromoFragment with no user logged in and waits for both gateway promos to be bound and
 * laid out. It then taps the second promo and checks that the started CommonWebviewActivity gets
 * the promo page URL for id 2 in its JSON extra.
 */
package com.tortador.c66app.main.promo;

import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.common.view.CommonWebviewActivity;
import com.tortador.c66app.config.BaseEnv;
import com.tortador.c66app.main.promo.view.PromoFragment;
import com.tortador.sdklib.CustomManager;

import org.hl.libary.LibGlobals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Promotions: the list shows the gateway's promos and a tap opens that promo's page. */
@RunWith(GatewayTestRunner.class)
public class PromoListTest {

    @Test
    public void listShowsThePromosAndATapOpensOne() {
        // Logs out first, so a session left by another test cannot change the list.
        CustomManager.INSTANCE.logout();
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.TARGET_FRAGMENT, PromoFragment.class.getName());
        FragmentWrapperActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Both the adapter count and the child count must be 2. The adapter can hold items before
        // the rows are laid out, and the tap needs a view holder at position 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), opened.getComponent().getClassName());
        String page = JsonParser.parseString(opened.getStringExtra(LibGlobals.KEY_INTENT_JUMP_DATA)).getAsJsonObject().get("url").getAsString();
        // Unlike the news URL, the promo URL puts the id first and sends os=1.
        assertEquals(BaseEnv.getGatewayUrls()[0] + "promo?id=2&os=1&isShowAppTitle=true", page);
    }
}
