package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.slidePuzzle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.base.FragmentWrapperActivity;
import com.tortador.c66app.widget.BlockPuzzleDialog;
import com.tortador.sdklib.net.bgresponse.RepData;
import com.tortador.sdklib.net.businese.CaptchaBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The block-puzzle sheet hands the slid offset to its listener; the gateway passes the right offset and refuses a wrong one. */
@RunWith(GatewayTestRunner.class)
public class BlockPuzzleDialogTest {

    @Test
    public void rightOffsetPassesAndWrongOneIsRefused() {
        assertTrue(slide(true));
        assertFalse(slide(false));
    }

    private static boolean slide(boolean right) {
        CaptchaBusiness captcha = new CaptchaBusiness();
        RepData puzzle = captcha.generateHCaptcha().blockingGet().getRepData();
        FragmentWrapperActivity host = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        BlockPuzzleDialog sheet = new BlockPuzzleDialog();
        sheet.assignResultsListener(results::add);
        sheet.show(host.getSupportFragmentManager(), "puzzle");
        ShadowLooper.idleMainLooper();
        sheet.startVerification(puzzle.getOriginalImageBase64(), puzzle.getJigsawImageBase64(), puzzle.getSecretKey(), puzzle.getToken());
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);

        slidePuzzle(sheet.getDialog().getWindow().getDecorView(), puzzle.getToken(), right);
        assertEquals(1, results.size());
        return captcha.validateHCaptcha(results.get(0), puzzle.getToken(), puzzle.getSecretKey()).blockingGet().getSuccess();
    }
}
