/*
 * Hosts NewNewsFragment in FragmentWrapperActivity and checks that the list grows from five to
 * eight items after Show more, and that the button then hides. It then taps the first row and
 * reads the detail URL out of the JSON extra of the started CommonWebviewActivity. Finally it
 * builds NewsDetailsActivity for news id 1 and checks the title, the body text and the image
 * source in the body.
 */
package com.tortador.c66app.main.newnews;

import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.config.BaseEnv;
import com.tortador.c66app.common.view.CommonWebviewActivity;
import com.tortador.c66app.main.newnews.view.NewNewsFragment;
import com.tortador.c66app.main.newnews.view.NewsDetailsActivity;

import java.util.concurrent.TimeUnit;

import org.hl.libary.LibGlobals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** News: the list pages in more items, a tap opens the news detail page, and the native detail screen shows its HTML. */
@RunWith(GatewayTestRunner.class)
public class NewsListTest {

    @Test
    public void listPagesInMoreAndATapOpensTheDetail() {
        // FragmentWrapperActivity creates whichever fragment class the TARGET_FRAGMENT extra
        // names.
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra(FragmentWrapperActivity.TARGET_FRAGMENT, NewNewsFragment.class.getName());
        FragmentWrapperActivity screen = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_news);
        View more = screen.findViewById(R.id.btn_show_more);
        // The first page holds five items, and Show more is visible while that page is shown.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(more.isShown());

        more.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // Once the second page brings the total to eight, the button is GONE.
        assertEquals(View.GONE, more.getVisibility());

        // Lets posted layout work run for 100 ms, so the view holder at position 0 exists before
        // it is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#News", ((TextView) row.findViewById(R.id.flag)).getText().toString());
        row.findViewById(R.id.rl_item).performClick();
        // The started intent is read from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The page address travels as JSON under KEY_INTENT_JUMP_DATA. Its url field is the first
        // gateway URL plus the detail path ending in the news id, here 1.
        String page = JsonParser.parseString(opened.getStringExtra(LibGlobals.KEY_INTENT_JUMP_DATA)).getAsJsonObject().get("url").getAsString();
        assertEquals(BaseEnv.getGatewayUrls()[0] + "detailsPage?os=0&isShowAppTitle=true&id=1", page);

        // Built through the activity's own createIntent for news id 1; the row tap opened the web
        // page instead.
        NewsDetailsActivity detail = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.Companion.createIntent(screen, 1)).setup().get();
        TextView body = detail.findViewById(R.id.tv_desc);
        waitUntil(() -> body.getText().length() > 0);
        assertEquals("New rooms every night", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(body.getText().toString().contains("Two more bingo rooms open at 9 PM."));
        // The img tag in the HTML body becomes an ImageSpan whose source is getFirstUrl() followed
        // by the image path.
        ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ImageSpan.class);
        assertEquals(BaseEnv.getFirstUrl() + "img/news1.png", images[0].getSource());
        // a text without a picture is shown as it is
        assertEquals("<p>Play responsibly.</p>", detail.replaceImageSrc("<p>Play responsibly.</p>"));
    }
}
