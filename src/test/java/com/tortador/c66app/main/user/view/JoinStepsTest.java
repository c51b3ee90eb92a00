/*
 * Checks the Join registration steps outside any real host by placing them in a ViewPager2 inside
 * a FragmentWrapperActivity. nextThroughSteps binds the steps to a Pager2Adapter, lays the pager
 * out at a fixed size, and taps Next on the first seven steps, each of which must advance the
 * pager by one. The first test builds the steps with the pager and then checks the two ID-step
 * variants, the last step, and the template's submit. The second builds them the way the system
 * restores them, with no pager passed in.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.main.Pager2Adapter;
import com.tortador.c66app.main.user.view.loginandregister.TemplateFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Join* registration steps: nothing in the app hosts them, and their design has no form and no
 * submit (the template's submit is a "todo register" stub). What each step does: its Next moves the
 * pager it was made with to the following step; the ID step shows the upload prompt or the document.
 */
@RunWith(GatewayTestRunner.class)
public class JoinStepsTest {

    @Test
    public void eachStepMovesToTheNextAndTheTemplateDoesNotRegister() {
        // The host activity only supplies a context and a window for the pager.
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // The list order is the pager order, and the indexes used below depend on it: 3 and 4 are
        // the ID step with "0" and "1", and 8 is the address detail step.
        List<Fragment> steps = Arrays.asList(
                JoinPersonalInfoFragment.newInstance("", "", pager),
                JoinAccountInfoFragment.create("", "", pager),
                JoinPhoneAndEmailFragment.newInstance("", "", pager),
                JoinIDImgUploadFragment.newInstance("0", "", pager),
                JoinIDImgUploadFragment.newInstance("1", "", pager),
                JoinJobInfoFragment.newInstance("", "", pager),
                JoinAddressInfo2Fragment.create("", "", pager),
                new JoinAddressInfoFragment(),
                new JoinAddressDetailFragment());
        nextThroughSteps(host, pager, steps);
        // The page created with "0" must show the upload prompt and hide the document image.
        View upload = steps.get(3).requireView();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_upload).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_documnet).getVisibility());
        View document = steps.get(4).requireView();
        assertEquals(View.GONE, document.findViewById(R.id.tv_upload).getVisibility());
        assertEquals(View.VISIBLE, document.findViewById(R.id.iv_documnet).getVisibility());
        // The final step has no Next, which is why the loop stops before it.
        assertNull(steps.get(8).requireView().findViewById(R.id.btn_next));

        // FragmentWrapperActivity builds the fragment whose class name is given under
        // "target_fragment".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("target_fragment", TemplateFragment.class.getCanonicalName());
        FragmentWrapperActivity template = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup().get();
        View submit = template.findViewById(R.id.btn_submit);
        tap(submit);
        ShadowLooper.idleMainLooper();
        // The submit only toasts this text.
        assertEquals("todo register", Screens.lastToast());
        // The button stays clickable after a tap, so nothing disabled it while submitting.
        assertTrue(submit.isClickable());
    }

    @Test
    public void stepsRestoredWithoutTheirPagerStillMoveToTheNext() {
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // As the system restores them: made by the empty constructor, arguments kept, no pager.
        List<Fragment> steps = Arrays.asList(
                new JoinPersonalInfoFragment(),
                new JoinAccountInfoFragment(),
                new JoinPhoneAndEmailFragment(),
                restoredIdStep("0"),
                restoredIdStep("1"),
                new JoinJobInfoFragment(),
                new JoinAddressInfo2Fragment(),
                new JoinAddressInfoFragment());
        nextThroughSteps(host, pager, steps);
        // The host is finished because this test has no controller to tear down.
        host.finish();
    }

    /** Shows the steps in the pager and taps each of the first seven steps' Next. */
    private static void nextThroughSteps(FragmentWrapperActivity host, ViewPager2 pager, List<Fragment> steps) {
        // A page limit equal to the list size keeps every page created, so requireView works on
        // pages other than the current one, such as steps 3 and 4 after the loop ends at step 7.
        pager.setOffscreenPageLimit(steps.size());
        pager.setAdapter(new Pager2Adapter(host, steps));
        layout(pager);

        // Seven taps: steps 0 to 6 have a Next, and step 7 is reached only as the target of step
        // 6.
        for (int step = 0; step < 7; step++) {
            // Passing false skips smooth scrolling, so the current item changes at once.
            pager.setCurrentItem(step, false);
            layout(pager);
            steps.get(step).requireView().findViewById(R.id.btn_next).performClick();
            // Each Next must advance exactly one page; for example, a tap on step 3 must leave the
            // pager at 4.
            assertEquals("next of step " + step, step + 1, pager.getCurrentItem());
        }
    }

    /**
     * This copies a restored fragment: empty constructor, with "param1" carrying the step value.
     */
    private static JoinIDImgUploadFragment restoredIdStep(String step) {
        JoinIDImgUploadFragment fragment = new JoinIDImgUploadFragment();
        Bundle arguments = new Bundle();
        arguments.putString("param1", step);
        fragment.setArguments(arguments);
        return fragment;
    }

    private static void layout(View view) {
        // The first idle runs work posted before layout, and the second runs work posted by the
        // layout itself.
        ShadowLooper.idleMainLooper();
        // Measuring and laying out at a fixed 1080 by 1920 makes the pager create and attach its
        // pages.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
