/*
 * Tests Google and Facebook sign-in from the point where each SDK hands back its result, which is
 * fed straight into the hub's onActivityResult. A first sign-in with a fresh id passes the block
 * puzzle and shows a confirm popup. Confirming registers a new account, finishes the hub and
 * starts the welcome screen; registerThroughPuzzleAndConfirm holds that shared path. Google
 * accounts get login names starting with "gg" and Facebook accounts names starting with "fb".
 * Signing in again with the same Google id needs only the puzzle and logs in to the same login
 * name.
 */
package com.tortador.c66app.main.user.view.loginandregister;

import static com.tortador.c66app.Screens.solvePuzzle;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.CustomManager;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Google / Facebook sign-in on the login / join hub, from the point where the served SDK hands the account back
 * (its own sign-in screens can't run under the host): block-puzzle captcha, checkBind, confirm + register.
 */
@RunWith(GatewayTestRunner.class)
public class ThirdPartySignInTest {

    @After
    public void tearDown() {
        CustomManager.INSTANCE.logout();
    }

    @Test
    public void newGoogleAccountRegistersAfterThePuzzleAndNextTimeLogsIn() throws Exception {
        // The nanoTime-based id makes the account new on every run; the leading "1" and "2" keep
        // Google and Facebook ids apart.
        String googleId = "1" + System.nanoTime();
        LoginOrJoinActivity hub = Screens.openHub(true, LoginFragment.class);
        // Delivers the Google result under request code 2, as the hub receives it from the sign-in
        // screen.
        hub.onActivityResult(2, Activity.RESULT_OK, googleResult(googleId));
        registerThroughPuzzleAndConfirm(hub);
        // Kept so the second sign-in can be checked against the account just registered.
        String loginName = CustomManager.INSTANCE.getLoginName();
        assertTrue(loginName.startsWith("gg"));

        // A fresh hub with the same Google id: this time no confirm popup is awaited, only the
        // puzzle, before the hub finishes.
        LoginOrJoinActivity again = Screens.openHub(true, LoginFragment.class);
        again.onActivityResult(2, Activity.RESULT_OK, googleResult(googleId));
        solvePuzzle(again.getSupportFragmentManager(), true);
        waitUntil(again::isFinishing);
        assertEquals(loginName, CustomManager.INSTANCE.getLoginName());
    }

    @Test
    public void newFacebookAccountRegistersAfterThePuzzle() {
        String facebookId = "2" + System.nanoTime();
        LoginOrJoinActivity hub = Screens.openHub(true, LoginFragment.class);
        // Uses the request code that Facebook's SDK gives to login, so the result arrives as if it
        // came from its login screen.
        hub.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, facebookResult(facebookId));
        registerThroughPuzzleAndConfirm(hub);
        assertTrue(CustomManager.INSTANCE.getLoginName().startsWith("fb"));
    }

    private static void registerThroughPuzzleAndConfirm(LoginOrJoinActivity hub) {
        solvePuzzle(hub.getSupportFragmentManager(), true);
        // A one-element array lets the polling lambda keep the popup it found.
        PopupWindow[] confirm = new PopupWindow[1];
        // Polls until the latest popup is showing and holds tv_confirm, which marks it as the
        // confirm popup rather than some other popup.
        waitUntil(() -> (confirm[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && confirm[0].isShowing() && confirm[0].getContentView().findViewById(R.id.tv_confirm) != null);
        tap(confirm[0].getContentView().findViewById(R.id.tv_confirm));
        waitUntil(hub::isFinishing);
        assertTrue(CustomManager.INSTANCE.getLoggedIn());
        // The welcome screen is started through a wrapper intent that names
        // ThirdPartRegisterSuccessFragment in target_fragment.
        Intent welcome = shadowOf(hub).getNextStartedActivity();
        assertEquals(ThirdPartRegisterSuccessFragment.class.getCanonicalName(), welcome.getStringExtra("target_fragment"));
    }

    /** What Google's sign-in screen returns: the signed-in account in the result intent. */
    private static Intent googleResult(String id) throws Exception {
        // Builds the account from JSON holding the given id, an email made from it, and an empty
        // list of granted scopes.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\",\"email\":\"player" + id
                + "@example.com\",\"obfuscatedIdentifier\":\"" + id + "\",\"expirationTime\":4102444800,\"grantedScopes\":[]}");
        // Stored under the key where a Google sign-in result intent carries the account.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** What Facebook's login screen returns: a login result with the access token of the user. */
    private static Intent facebookResult(String userId) {
        // The request asks only for the email permission, with native login and fallback.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, Collections.singleton("email"),
                com.facebook.login.DefaultAudience.FRIENDS, "rerequest", "000000000000000", "e2e");
        // expired, so the SDK does not go on to fetch the profile from Facebook's servers
        AccessToken token = new AccessToken("token" + userId, "000000000000000", userId, Collections.singleton("email"), null, null,
                null, new Date(System.currentTimeMillis() - 1000), null, null);
        // The key belongs to the Facebook SDK's LoginFragment, not the app's own LoginFragment,
        // hence the full class name.
        return new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
