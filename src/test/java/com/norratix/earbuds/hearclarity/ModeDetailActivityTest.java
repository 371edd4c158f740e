package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.stubs.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14 (mode detail): the chosen program's name comes from the product's modes on the server. */
@RunWith(RobolectricTestRunner.class)
public class ModeDetailActivityTest {

    @Test
    public void showsTheChosenProgramOfTheProduct() throws Exception {
        ServerStandIn server = JobSupport.startServer();
        try {
            JobSupport.logIn(server, "13800000001", "secret1");
            // No product id is stored by the app, so it asks for the empty one.
            server.addMode("", 0, "安静");
            server.addMode("", 1, "嘈杂");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeDetailActivity.class)
                    .putExtra("key_ha_scene_mode", 1);
            ModeDetailActivity activity = Robolectric.buildActivity(ModeDetailActivity.class, intent).setup().get();
            TextView name = activity.findViewById(R.id.mode_name);
            JobSupport.until(() -> "嘈杂".contentEquals(name.getText()));
            assertEquals(activity.getString(R.string.mode_index_value, 2),
                    ((TextView) activity.findViewById(R.id.mode_index)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
