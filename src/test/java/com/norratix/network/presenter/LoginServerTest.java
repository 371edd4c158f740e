package com.norratix.network.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norratix.earbuds.hearclarity.JobSupport;
import com.norratix.network.events.CheckTokenEvent;
import com.norratix.stubs.server.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The stored login's token check through the app's presenter, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginServerTest {

    private static final String PHONE = "13800138000";

    /**
     * Kept in arrival order. await removes each event it returns, so the second check reads its
     * own result and not the first one's.
     */
    private final List<Object> events = new ArrayList<>();
    private ServerStandIn server;
    private Context context;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        server.addUser(PHONE, "secret1");
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Runs the main looper until an event of the type has arrived, and takes it. */
    private <T> T await(Class<T> type) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each bound the wait to about five seconds, plus idle time,
        // before the AssertionError.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, so work the presenter posted there can
            // finish and post its event.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // The method returns right after this removal, so the for-each never steps on
                    // past the changed list.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tokenCheckAcceptsAnIssuedTokenOnly() throws Exception {
        LoginPresenter presenter = new LoginPresenter(context);

        // issueToken gives a token that the server accepts for the user added in setUp.
        presenter.checkToken(server.issueToken(PHONE));
        assertTrue(await(CheckTokenEvent.class).isSuccess());

        presenter.checkToken("not-a-token");
        assertFalse(await(CheckTokenEvent.class).isSuccess());
    }
}
