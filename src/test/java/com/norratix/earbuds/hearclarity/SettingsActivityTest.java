/*
 * Opens Settings with the extras device settings pass and checks the version text, the firmware
 * row and where each row leads. Every click is read back with getNextStartedActivity, which takes
 * the started intent off the queue, so each check sees only the intent its own row launched.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.network.MessageActivity;
import com.norratix.stubs.device.HearingAidStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: Settings, as device settings' "more" opens it, shows the version and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rowsOpenTheirPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("key_app_type", 1)
                .putExtra("key_device_info", (Parcelable) new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS))
                .putExtra("key_is_hear_better_pro", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The version text is compared with a fixed string, so this assertion has to follow the
        // app's version name.
        assertEquals("1.2.4", ((TextView) activity.findViewById(R.id.versionText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_firmware_update).getVisibility());

        // Row ids are used as they stand; each click is expected to start exactly one screen.
        activity.findViewById(R.id.btn_abort_our).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_ear_zj).performClick();
        assertEquals(HearingConsultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The privacy policy opens the network module's MessageActivity, which is told what to
        // show by the message type extra.
        activity.findViewById(R.id.btn_privacy_policy).performClick();
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("message_privacy_policy", message.getStringExtra("key_message_type"));

        // Feedback leaves the app as an ACTION_SENDTO intent with a mailto URI.
        activity.findViewById(R.id.btn_send_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri uri = mail.getData();
        assertEquals("mailto", uri.getScheme());
        // Only the end of the URI is compared, so the recipient part is not fixed; the subject is
        // the pro-edition string, URI-encoded with Uri.encode.
        assertTrue(uri.toString().endsWith("?subject=" + Uri.encode(activity.getString(R.string.email_subject_hear_better_pro))));
    }
}
