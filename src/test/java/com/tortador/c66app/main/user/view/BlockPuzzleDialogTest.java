/*
 * Checks both captcha sheets end to end against the gateway. The slide path shows a
 * BlockPuzzleDialog, feeds it a puzzle from generateHCaptcha, drags it with slidePuzzle to the
 * right or a wrong offset, and validates the one string the listener receives. The word path taps
 * each answer point from the runner's wordAnswer hook, scaled to the shown size, and validates the
 * Base64 JSON of the points reported. The two recreate tests show a sheet without listeners,
 * recreate the host and expect the tag to be gone.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.slidePuzzle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.gson.Gson;
import com.hl.ui.widget.picturetag.model.HanZiCheckCodeObj;
import com.hl.ui.widget.picturetag.view.PictureTagLayout;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragment;
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragmentV2;
import com.tortador.c66app.widget.BlockPuzzleDialog;
import com.tortador.sdklib.net.bgresponse.CaptchaDataResp;
import com.tortador.sdklib.net.bgresponse.RepData;
import com.tortador.sdklib.net.businese.CaptchaBusiness;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.hl.libary.utils.ImageUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The block-puzzle sheet hands the slid offset to its listener; the gateway passes the right offset and refuses a wrong one.
 * The word sheet reports taps in the picture's own pixels, which the gateway passes. A sheet the system
 * recreates has lost its captcha and listeners, and closes.
 */
@RunWith(GatewayTestRunner.class)
public class BlockPuzzleDialogTest {

    @Test
    public void rightOffsetPassesAndWrongOneIsRefused() {
        // The same flow must pass at the right offset and fail at a wrong one, which shows the
        // validation actually discriminates.
        assertTrue(slide(true));
        assertFalse(slide(false));
    }

    @Test
    public void wordSheetReportsTapsInPicturePixels() {
        CaptchaBusiness captcha = new CaptchaBusiness();
        CaptchaDataResp words = captcha.generateCaptcha().blockingGet();
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        List<List<HanZiCheckCodeObj>> results = new ArrayList<>();
        // The listener records each reported list and returns Unit, as the Kotlin function type
        // requires.
        CaptchaFragment sheet = new CaptchaFragment(words.getImage(), words.getSpecifyWord())
                .setOnSuccessListener(list -> { results.add(list); return Unit.INSTANCE; });
        sheet.show(host.getSupportFragmentManager(), "words");
        // Runs pending main-thread work, so the sheet's view exists before it is read.
        ShadowLooper.idleMainLooper();

        // tap each word where the sheet shows it: the picture is drawn at the tag layout's width
        PictureTagLayout picture = sheet.requireView().findViewById(R.id.pic_tag_layout);
        // Scale from picture pixels to shown pixels. A 310-pixel-wide picture drawn 620 wide gives
        // 2, so a word at (10, 20) is tapped at (20, 40).
        float shown = picture.getLayoutParams().width / (float) ImageUtils.INSTANCE.convert(words.getImage()).getWidth();
        // The runner returns the answer points for this captcha id as int pairs in picture pixels.
        for (Object word : (List<?>) GatewayTestRunner.gateway("wordAnswer", words.getCaptchaId())) {
            int[] xy = (int[]) word;
            // One ACTION_UP event is sent per word.
            picture.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[0] * shown, xy[1] * shown, 0));
        }
        // After the last word the sheet reports exactly once, with all the points, and the gateway
        // must accept them as picture pixels.
        assertEquals(1, results.size());
        // The answer is the reported list as JSON, encoded as UTF-8 and then Base64; a result of 1
        // is expected.
        String answer = Base64.getEncoder().encodeToString(new Gson().toJson(results.get(0)).getBytes(StandardCharsets.UTF_8));
        assertEquals(1, captcha.validateCaptcha(answer, words.getCaptchaId()).blockingGet().getValidateResult());
    }

    @Test
    public void wordSheetClosesWhenRecreated() {
        CaptchaDataResp words = new CaptchaBusiness().generateCaptcha().blockingGet();
        ActivityController<FragmentWrapperActivity> host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup();
        new CaptchaFragment(words.getImage(), words.getSpecifyWord()).show(host.get().getSupportFragmentManager(), "words");
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity, and the restored sheet is expected to
        // dismiss itself.
        host.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("words"));
    }

    @Test
    public void puzzleSheetClosesWhenRecreated() {
        RepData puzzle = new CaptchaBusiness().generateHCaptcha().blockingGet().getRepData();
        ActivityController<FragmentWrapperActivity> host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup();
        new CaptchaFragmentV2(puzzle.getOriginalImageBase64(), puzzle.getJigsawImageBase64(), puzzle.getSecretKey(), puzzle.getToken())
                .show(host.get().getSupportFragmentManager(), "puzzle");
        ShadowLooper.idleMainLooper();

        host.recreate();
        // Advances the looper 1200 ms, as slide() does after startVerification, so the puzzle
        // sheet's delayed work has run before the check.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("puzzle"));
    }

    /**
     * Returns the gateway's verdict for one slide; right chooses between the correct offset and a
     * wrong one.
     */
    private static boolean slide(boolean right) {
        CaptchaBusiness captcha = new CaptchaBusiness();
        RepData puzzle = captcha.generateHCaptcha().blockingGet().getRepData();
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        BlockPuzzleDialog sheet = new BlockPuzzleDialog();
        // results collects each string the sheet hands over; exactly one is expected per slide.
        sheet.assignResultsListener(results::add);
        sheet.show(host.getSupportFragmentManager(), "puzzle");
        ShadowLooper.idleMainLooper();
        sheet.startVerification(puzzle.getOriginalImageBase64(), puzzle.getJigsawImageBase64(), puzzle.getSecretKey(), puzzle.getToken());
        // Gives the sheet 1200 ms of main-looper time after startVerification, before it is
        // dragged.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);

        // The drag happens in the dialog's own window, reached through getDialog().
        slidePuzzle(sheet.getDialog().getWindow().getDecorView(), puzzle.getToken(), right);
        assertEquals(1, results.size());
        // The slid result is validated with the same token and secret key the puzzle came with.
        return captcha.validateHCaptcha(results.get(0), puzzle.getToken(), puzzle.getSecretKey()).blockingGet().getSuccess();
    }
}
