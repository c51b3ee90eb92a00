/*
 * Fills in the personal information screen for a fresh account, saves it through the title bar's
 * right button and a "Yes" confirmation, and then reads the user info back through CustomBussiness
 * to compare each field. After saving, the same screen must show the values with their edit fields
 * disabled. The activity controller is kept so that the screen can be taken through pause, stop
 * and destroy at the end.
 */
package com.tortador.c66app.main.user.view;

import static com.tortador.c66app.Screens.firstEdit;
import static com.tortador.c66app.Screens.tap;
import static com.tortador.c66app.Screens.type;
import static com.tortador.c66app.Screens.waitForToast;
import static com.tortador.c66app.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hjq.bar.TitleBar;
import com.tortador.c66app.GatewayTestRunner;
import com.tortador.c66app.R;
import com.tortador.c66app.Screens;
import com.tortador.sdklib.net.businese.CustomBussiness;
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Personal information: the typed fields are saved, and once saved they turn read-only. */
@RunWith(GatewayTestRunner.class)
public class PersonalInfomationTest {

    @After
    public void tearDown() {
        Screens.logout();
    }

    @Test
    public void editedFieldsAreSavedAndThenLocked() {
        Screens.registerFresh("pinfo");
        ActivityController<PersonalInfomationActivity> controller = Robolectric.buildActivity(PersonalInfomationActivity.class).setup();
        PersonalInfomationActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        // Before anything is saved, the first-name field must be editable; this is the baseline
        // for the lock check below.
        assertTrue(firstEdit(root.findViewById(R.id.item_firt_name)).isEnabled());
        type(root, R.id.item_firt_name, "Juan");
        type(root, R.id.item_last_name, "Dela Cruz");
        type(root, R.id.item_zipcode, "1000");
        type(root, R.id.item_street, "1 Rizal Ave");

        ((TitleBar) root.findViewById(R.id.title_bar)).getRightView().performClick();
        // The confirmation is a separate window, so the "Yes" button is looked up in the top
        // window, not in root.
        tap(Screens.find(Screens.topWindow(), "Yes"));
        waitForToast("Modify success");
        // This read goes back through CustomBussiness rather than the screen, so it proves the
        // values were stored.
        GetUserInfoByLoginNameRsp saved = CustomBussiness.getUserInfo().blockingGet();
        assertEquals("Juan", saved.getFirstName());
        assertEquals("Dela Cruz", saved.getLastName());
        assertEquals("1000", saved.getPostalCode());
        assertEquals("1 Rizal Ave", saved.getAddress());

        // Locking happens some time after the save, so this polls until the first-name field is
        // disabled.
        waitUntil(() -> !firstEdit(root.findViewById(R.id.item_firt_name)).isEnabled());
        assertEquals("Juan", firstEdit(root.findViewById(R.id.item_firt_name)).getText().toString());
        assertFalse(firstEdit(root.findViewById(R.id.item_last_name)).isEnabled());
        // Running the lifecycle to destroy lets the screen release what it holds before logout.
        controller.pause().stop().destroy();
    }
}
