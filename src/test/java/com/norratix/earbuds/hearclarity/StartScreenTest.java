/*
 * Walks the launch path: the splash finishes itself and starts the start screen, which is then
 * built from that very intent. The consent dialog stays open until its checkbox is ticked, stores
 * acceptance through ShareUtil, and does not reappear on a later start; declining finishes the
 * start screen and stores nothing.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.helper.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1: the splash hands off to the start screen, whose consent dialog shows until accepted. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Returns a freshly set-up start screen each time, so calling it twice models two launches.
     */
    private BeginHaActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes at once instead of staying in the back stack.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BeginHaActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BeginHaActivity.class, next).setup().get();
    }

    @Test
    public void startScreenShowsVersionAndKeepsTheConsent() {
        BeginHaActivity begin = start();
        String version = ((TextView) begin.findViewById(R.id.versionInfo)).getText().toString();
        // The shown text includes the version name and code as 1.2.4(27); the full text is the
        // failure message.
        assertTrue(version, version.contains("1.2.4(27)"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting before the box is ticked only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.show_ok).performClick();
        assertEquals(begin.getString(R.string.toast_show_check_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.register_cb)).setChecked(true);
        dialog.findViewById(R.id.show_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShareUtil.selectValue("apply_privacy_policy"));

        // The number of shown dialogs must be the same after a second start, which means the
        // stored acceptance suppresses the consent dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningClosesTheStartScreen() {
        BeginHaActivity begin = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.show_no).performClick();
        assertTrue(begin.isFinishing());
        // Declining leaves the acceptance flag false.
        assertFalse(ShareUtil.selectValue("apply_privacy_policy"));
    }
}
