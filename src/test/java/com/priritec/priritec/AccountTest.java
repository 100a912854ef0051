package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.NoConnectionActivity;
import com.priritec.priritec.activities.settings.LoginSignupActivity;
import com.priritec.priritec.fragments.LoginFragment;
import com.priritec.priritec.preference.AppPreferenceManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Create an account, then log in with it; the checks of both forms. */
public class AccountTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bothFormsRefuseABadEmailOrShortPasswordAndOfflineGoToNoConnection() {
        // Both forms share the same checks and the same offline path, so one loop runs them, each
        // with its own button.
        for (String form : new String[] {"fragment_login", "fragment_register"}) {
            int send = form.equals("fragment_login") ? R.id.tvLogin : R.id.tvSignup;
            LoginSignupActivity screen = open(form);
            // An address without "@" must yield the enter-email alert.
            submit(screen, send, "kid.radio.test", "secret1");
            assertEquals(form, app.getString(R.string.enter_email), latestMessage());
            // Five characters are refused, while the six of "123456" below pass, so six is the
            // minimum length.
            submit(screen, send, "kid@radio.test", "12345");
            assertEquals(form, app.getString(R.string.enter_valid_password), latestMessage());
            // Refused input must not start another screen.
            assertNull(nextStarted());
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // With no active network, isConnectingToInternet() is false, so the next submit goes
            // to NoConnectionActivity.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            submit(screen, send, "kid@radio.test", "123456");
            Intent next = nextStarted();
            assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(form, next.getStringExtra("to_activity"));
            assertTrue(screen.isFinishing());
            // Restores the network so the next form in the loop runs online.
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aNewAccountSignsUpThenLogsInToTheStationList() {
        // nanoTime makes the address new on each run, so the sign-up never meets an existing
        // account.
        String email = "listener" + System.nanoTime() + "@radio.test";
        LoginSignupActivity screen = open("fragment_register");
        submit(screen, R.id.tvSignup, email, "secret1");
        // A successful sign-up swaps in the login form, and its view must exist before submit()
        // can fill it.
        idleUntil("the login form", () -> form(screen) instanceof LoginFragment && form(screen).getView() != null);
        // A wrong password must be refused and must leave the user unregistered.
        submit(screen, R.id.tvLogin, email, "wrong-secret");
        idleUntil("the backend's refusal", () -> app.getString(R.string.incorrect_error).equals(latestMessage()));
        assertFalse(AppPreferenceManager.getPrefIsRegistered(app));
        submit(screen, R.id.tvLogin, email, "secret1");
        // A successful login finishes this screen and starts MainActivity.
        idleUntil("the station list", screen::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppPreferenceManager.getPrefIsRegistered(app));
        assertFalse(AppPreferenceManager.getPrefIsSubscribed(app));
        assertEquals(email, AppPreferenceManager.getUserName(app));
        assertEquals(email, AppPreferenceManager.getUserEmail(app));
        assertEquals("secret1", AppPreferenceManager.getUserPassword(app));
        assertFalse(AppPreferenceManager.getAccessToken(app).isEmpty());
        // Signing up again with the same address must be refused as already taken.
        LoginSignupActivity again = open("fragment_register");
        submit(again, R.id.tvSignup, email, "secret1");
        idleUntil("the refusal of a taken email", () -> app.getString(R.string.already_exist_error).equals(latestMessage()));
    }

    private LoginSignupActivity open(String form) {
        return start(LoginSignupActivity.class, new Intent(app, LoginSignupActivity.class).putExtra("fragment_name", form));
    }

    private static Fragment form(LoginSignupActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Fills in the shown form and presses its button. */
    private static void submit(LoginSignupActivity screen, int button, String email, String password) {
        // The form is whatever fragment sits in the container, so the same helper fills both login
        // and sign-up.
        View form = form(screen).getView();
        ((EditText) form.findViewById(R.id.edt_username)).setText(email);
        ((EditText) form.findViewById(R.id.edt_password)).setText(password);
        form.findViewById(button).performClick();
        // Runs the posted main-thread work, so alerts and started activities are visible to the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the last alert shown, or null. */
    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard message view of an AlertDialog. Other dialogs give null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
