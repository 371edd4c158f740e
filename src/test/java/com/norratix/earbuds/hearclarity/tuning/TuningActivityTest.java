/*
 * Builds TuningActivity from an intent carrying a Device and an app type, then checks the device
 * name shown and how two sections, aea and volume, fold. Each bar press toggles only its own
 * section. The fold/unfold button opens every section while any is closed, and closes them all
 * once all are open.
 */
package com.norratix.earbuds.hearclarity.tuning;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: the tuning page shows the device and folds its sections one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
public class TuningActivityTest {

    @Test
    public void sectionsFoldOneByOneAndAllAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuningActivity.class)
                .putExtra("key_device_info", new Device("Hearing Aid", "00:11:22:33:44:55"))
                .putExtra("key_app_type", 1);
        TuningActivity activity = Robolectric.buildActivity(TuningActivity.class, intent).setup().get();
        assertEquals("Hearing Aid", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        View aea = activity.findViewById(R.id.view_aea);
        View volume = activity.findViewById(R.id.view_volume);
        // Sections start folded.
        assertEquals(View.GONE, aea.getVisibility());

        activity.findViewById(R.id.bar_aea).performClick();
        assertEquals(View.VISIBLE, aea.getVisibility());
        // Opening aea through its bar leaves volume closed.
        assertEquals(View.GONE, volume.getVisibility());

        // Not all open yet: the button opens every section; then it closes them all.
        activity.findViewById(R.id.fold_unfold_btn).performClick();
        assertEquals(View.VISIBLE, volume.getVisibility());
        assertEquals(View.VISIBLE, aea.getVisibility());
        activity.findViewById(R.id.fold_unfold_btn).performClick();
        assertEquals(View.GONE, volume.getVisibility());
        assertEquals(View.GONE, aea.getVisibility());

        // A second press on the same bar folds its section again, so a bar press toggles rather
        // than only opening.
        activity.findViewById(R.id.bar_aea).performClick();
        activity.findViewById(R.id.bar_aea).performClick();
        assertEquals(View.GONE, aea.getVisibility());
    }
}
