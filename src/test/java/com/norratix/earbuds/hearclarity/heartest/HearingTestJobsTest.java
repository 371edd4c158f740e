package com.norratix.earbuds.hearclarity.heartest;

import static com.norratix.earbuds.hearclarity.HearingJobs.next;
import static com.norratix.earbuds.hearclarity.HearingJobs.tap;
import static com.norratix.earbuds.hearclarity.JobSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.google.android.material.slider.Slider;
import com.norratix.earbuds.hearclarity.DeviceSettingsHaActivity;
import com.norratix.earbuds.hearclarity.HearingJobs;
import com.norratix.earbuds.hearclarity.JobSupport;
import com.norratix.earbuds.hearclarity.ListeningDetailActivity;
import com.norratix.earbuds.hearclarity.LoginActivity;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.custom.CustomSlider;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.nativeLibrary.api.LocalComputeEQ;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21–J24: the hearing tests from device settings, with the hearing aid and the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HearingTestJobsTest {

    /**
     * The account used both for logging in and for looking up the details the server stored.
     */
    private static final String PHONE = "13900000021";
    /**
     * The seven test frequencies in slider order, so levels[i] in a test belongs to HZ[i].
     */
    private static final int[] HZ = {125, 250, 500, 1000, 2000, 4000, 8000};
    /**
     * Indexed by how many tones were heard: ANSWERS[0] is not heard and ANSWERS[3] is three times.
     * countTones results index it directly, so a count above 3 would fall outside it.
     */
    private static final int[] ANSWERS = {R.id.not_hear_button, R.id.hear_once_button, R.id.hear_twice_button,
            R.id.hear_three_times_button};

    private final HearingJobs jobs = new HearingJobs();
    private ServerStandIn server;
    private HearingAidStandIn aid;

    /**
     * The server starts first because logIn needs it. The aid is installed once the session
     * exists.
     */
    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.acceptConsent();
        JobSupport.logIn(server, PHONE, "secret21");
        aid = HearingAidStandIn.install();
    }

    /**
     * Tears down in reverse order of setUp, closing the activities before the aid and the server
     * go.
     */
    @After
    public void tearDown() {
        jobs.close();
        aid.drop();
        server.stop();
    }

    @Test
    public void quickTestSavesAppliesAndShowsTheResult() throws Exception {
        // The quick test runs in ear 1 (left) and then ear 2 (right). The detail it shows is type
        // 1.
        DualTestActivity left = (DualTestActivity) jobs.startTest(R.id.quick_test_button);
        int[] leftDb = {45, 30, 25, 35, 40, 50, 60};
        levelEachTone(left, leftDb, 1);
        // Next is enabled only once all seven tones are confirmed. Its intent opens the right-ear
        // screen.
        tap(left.findViewById(R.id.next_button));
        DualTestActivity right = jobs.open(DualTestActivity.class, next(left));
        int[] rightDb = {50, 55, 55, 60, 60, 65, 70};
        levelEachTone(right, rightDb, 2);
        tap(right.findViewById(R.id.next_button));

        Intent detail = next(right);
        assertShown(detail, 1, leftDb, rightDb);
        // Checks the left levels both in the intent shown and in the local store.
        assertArrayEquals(leftDb, new HearingTestResultOperator().findLatestResult().leftEarResult);
        assertApplied(leftDb, rightDb);
    }

    @Test
    public void quickTestLeftWithBackStopsTheTone() throws Exception {
        DualTestActivity left = (DualTestActivity) jobs.startTest(R.id.quick_test_button);
        until(aid::isToneOn);
        // Back is pressed while a tone is playing. destroyFinished lets the finished activity be
        // torn down, and the tone must then go off.
        left.onBackPressed();
        jobs.destroyFinished();
        until(() -> !aid.isToneOn());
    }

    @Test
    public void inDepthTestCountsTonesAndStepsTheLevel() throws Exception {
        InDepthTestActivity left = (InDepthTestActivity) jobs.startTest(R.id.in_depth_test_button);
        // Counts the first tones played, then checks that Repeat plays the same number again.
        int tones = countTones(left);
        tap(left.findViewById(R.id.repeat_button));
        assertEquals(tones, countTones(left));
        // Answering with the true count at the starting level moves the title from 50 dB to
        // 25.0dB, the first step of the sequence in the comment below.
        tap(left.findViewById(ANSWERS[tones]));
        assertEquals("25.0dB", ((TextView) left.findViewById(R.id.test_title_db)).getText().toString());
        // The left ear keeps answering truthfully, so every frequency ends at 5 dB. The right ear
        // misses each second round, so every frequency ends at 30 dB.
        answerEar(left, false);
        tap(left.findViewById(R.id.continue_button));
        InDepthTestActivity right = jobs.open(InDepthTestActivity.class, next(left));
        answerEar(right, true);
        tap(right.findViewById(R.id.continue_button));

        // Heard every time: 50, 25, 10, 5 dB, kept at the fourth tone. Missed once: 50, 25, 35, 30.
        int[] leftDb = {5, 5, 5, 5, 5, 5, 5};
        int[] rightDb = {30, 30, 30, 30, 30, 30, 30};
        // Type 0 marks the in-depth test.
        assertShown(next(right), 0, leftDb, rightDb);
        assertApplied(leftDb, rightDb);
    }

    @Test
    public void inDepthTestWithoutNetworkShowsTheResult() throws Exception {
        InDepthTestActivity left = (InDepthTestActivity) jobs.startTest(R.id.in_depth_test_button);
        missEach(left);
        tap(left.findViewById(R.id.continue_button));
        InDepthTestActivity right = jobs.open(InDepthTestActivity.class, next(left));
        missEach(right);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is removed only before the last Continue. Both ears are already answered, so
        // the flow goes to ResultApplyActivity instead of the detail screen, and the test screen
        // finishes.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(right.findViewById(R.id.continue_button));
        assertEquals(ResultApplyActivity.class.getName(), next(right).getComponent().getClassName());
        assertTrue(right.isFinishing());
    }

    @Test
    public void typedAudiogramIsCheckedSavedAppliedAndShown() throws Exception {
        int[] leftDb = {20, 25, 30, 35, 40, 45, 50};
        int[] rightDb = {60, 60, 65, 70, 70, 75, 80};
        HearingInputActivity input = typedAudiogram(leftDb, rightDb);
        List<EditText> fields = fields(input);
        // "3s" is not a number. Saving must bring up the info dialog, and the close button must
        // hide it again.
        fields.get(3).setText("3s");
        View info = input.findViewById(R.id.info_dialog);
        tap(input.findViewById(R.id.save_button));
        until(() -> info.getVisibility() == View.VISIBLE);
        tap(input.findViewById(R.id.close_btn));
        assertEquals(View.GONE, info.getVisibility());

        // With the field fixed, the same save goes through. The typed audiogram is shown as type
        // 2.
        fields.get(3).setText("35");
        tap(input.findViewById(R.id.save_button));
        assertShown(next(input), 2, leftDb, rightDb);
        assertApplied(leftDb, rightDb);
    }

    @Test
    public void testWithoutALoginShowsTheResultLogsInAndAppliesIt() throws Exception {
        ResultApplyActivity screen = resultScreen();
        // The left and right labels must match the grades given for the levels in resultScreen.
        assertEquals("轻微", ((TextView) screen.findViewById(R.id.result_left_text)).getText().toString());
        assertEquals("中度", ((TextView) screen.findViewById(R.id.result_right_text)).getText().toString());
        // The test date is shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(((TextView) screen.findViewById(R.id.test_date)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        tap(screen.findViewById(R.id.result_right));
        TestResultExplainActivity explain = jobs.open(TestResultExplainActivity.class, next(screen));
        tap(explain.findViewById(R.id.close_button));
        assertTrue(explain.isFinishing());
        // Nothing reaches the server before logging in.
        assertTrue(server.details(PHONE).isEmpty());

        logInFrom(screen);
        assertEquals(DeviceSettingsHaActivity.class.getName(), next(screen).getComponent().getClassName());
        // The levels applied after login are the ones typed in resultScreen.
        assertApplied(new int[]{30, 30, 30, 30, 30, 30, 30}, new int[]{50, 60, 60, 60, 60, 60, 60});
    }

    @Test
    public void levelStopsAtTheDeviceCeilingAndTheRightEarFollows() throws Exception {
        DualTestActivity left = (DualTestActivity) jobs.startTest(R.id.quick_test_button);
        CustomSlider first = left.findViewById(R.id.slider0);
        until(() -> first.getChildAt(0).isEnabled()
                && left.findViewById(R.id.sound_status_text).getVisibility() == View.INVISIBLE);
        // 125 Hz: the hearing aid gives at most 95 dB SPL and 0 dB HL is 45 of them, so 50 dB is its top.
        tap(left.findViewById(R.id.icon_max));
        // 9 on the bar is 50 dB, by the mapping in levelEachTone: 9 = 50 / 5 - 1.
        assertEquals(9f, ((Slider) first.getChildAt(0)).getValue(), 0f);
        // Each slider is confirmed at the value it holds. The extra checked below shows that all
        // seven end at 50 dB.
        for (int i = 0; i < 7; i++) {
            CustomSlider slider = slider(left, i);
            until(() -> slider.getChildAt(0).isEnabled());
            tap(slider.getChildAt(1));
        }
        tap(left.findViewById(R.id.next_button));
        Intent rightEar = next(left);
        assertTrue(left.isFinishing());
        // The left results go to the right-ear screen as an integer list extra.
        assertEquals(list(50, 50, 50, 50, 50, 50, 50), rightEar.getIntegerArrayListExtra("key_left_test_result"));
        DualTestActivity right = jobs.open(DualTestActivity.class, rightEar);
        TextView ear = right.findViewById(R.id.title_text);
        assertEquals(right.getString(R.string.right_ear), ear.getText().toString());
        // The right-ear screen starts again at 125 Hz, now in ear 2.
        until(() -> aid.isToneOn() && aid.getToneEar() == 2 && aid.getToneFrequency() == 125);
    }

    @Test
    public void resultLeftOrWithoutNetworkStaysUnapplied() throws Exception {
        ResultApplyActivity screen = resultScreen();
        // Only the apply looks at the phone's network; the login reaches the stand-in on loopback.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        logInFrom(screen);
        // The apply step fails without a network. It shows the need-network message instead of
        // sending anything.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info_dialog).getVisibility());
        assertEquals(screen.getString(R.string.apply_eq_need_network),
                ((TextView) screen.findViewById(R.id.information_message)).getText().toString());
        tap(screen.findViewById(R.id.close_btn));

        // Declining and then choosing not to save leaves the result screen for device settings.
        tap(screen.findViewById(R.id.no_btn));
        tap(screen.findViewById(R.id.not_save_button));
        assertEquals(DeviceSettingsHaActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // One second of main-looper time passes before the aid's left level must read 3 and the
        // server must still hold no detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, aid.getLevelLeft());
        assertTrue(server.details(PHONE).isEmpty());
    }

    /** Device settings → hearing test → manual input, the levels typed in. */
    private HearingInputActivity typedAudiogram(int[] leftDb, int[] rightDb) throws Exception {
        HearTestDescriptionActivity choice = jobs.testChoice();
        tap(choice.findViewById(R.id.input_audiogram_btn));
        HearingInputActivity input = jobs.open(HearingInputActivity.class, next(choice));
        List<EditText> fields = fields(input);
        // Fields 0 to 6 take the left ear and fields 7 to 13 the right, each in HZ order.
        for (int i = 0; i < 7; i++) {
            fields.get(i).setText(String.valueOf(leftDb[i]));
            fields.get(7 + i).setText(String.valueOf(rightDb[i]));
        }
        return input;
    }

    /**
     * Gathers the EditTexts one row level deep inside the input container, in layout order. Tests
     * rely on that order when they index a field, such as index 3.
     */
    private static List<EditText> fields(HearingInputActivity input) {
        List<EditText> fields = new ArrayList<>();
        LinearLayout rows = input.findViewById(R.id.input_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) rows.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j) instanceof EditText) {
                        fields.add((EditText) row.getChildAt(j));
                    }
                }
            }
        }
        return fields;
    }

    /** Not logged in: a test saved (30 dB left, slight; 60 dB right, moderate) opens the result screen. */
    private ResultApplyActivity resultScreen() throws Exception {
        // Removing the token and user id logs the user out, so a saved test opens the result
        // screen. commit writes the change at once, before the audiogram is typed.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE)
                .edit().remove("key_user_token").remove("key_user_id").commit();
        HearingInputActivity input = typedAudiogram(new int[]{30, 30, 30, 30, 30, 30, 30},
                new int[]{50, 60, 60, 60, 60, 60, 60});
        tap(input.findViewById(R.id.save_button));
        return jobs.open(ResultApplyActivity.class, next(input));
    }

    /** Yes on the result screen: login first, and its answer handed back to the result screen. */
    private void logInFrom(ResultApplyActivity screen) throws Exception {
        tap(screen.findViewById(R.id.yes_btn));
        // The register toast comes before the login screen opens.
        assertEquals(screen.getString(R.string.show_register_message), ShadowToast.getTextOfLatestToast());
        Intent loginIntent = next(screen);
        LoginActivity login = jobs.open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.user_id_edit_text)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("secret21");
        tap(login.findViewById(R.id.login_button));
        until(login::isFinishing);
        // The login screen was opened through jobs.open, so its result code and intent are handed
        // to the result screen by hand. This lets the result screen go on to apply the levels.
        shadowOf(screen).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /**
     * An ArrayList built so it compares element by element with the integer list extra.
     */
    private static ArrayList<Integer> list(Integer... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static CustomSlider slider(DualTestActivity test, int i) {
        // Looks up the ids slider0 to slider6 by name at run time.
        return test.findViewById(test.getResources().getIdentifier("slider" + i, "id", test.getPackageName()));
    }

    /** Each tone, once the hearing aid plays it, set to its level (45 with quieter, 55 with louder) and confirmed. */
    private void levelEachTone(DualTestActivity test, int[] levels, int ear) throws InterruptedException {
        View status = test.findViewById(R.id.sound_status_text);
        for (int i = 0; i < 7; i++) {
            CustomSlider slider = slider(test, i);
            Slider bar = (Slider) slider.getChildAt(0);
            // A tone can be set only when its bar is enabled and the status text is hidden.
            until(() -> bar.isEnabled() && status.getVisibility() == View.INVISIBLE);
            // Next must stay disabled until the last tone is confirmed.
            assertFalse(test.findViewById(R.id.next_button).isEnabled());
            int dB = levels[i];
            // 45 dB is reached with the mute icon. 55 dB is reached with the max icon only when
            // the bar sits at 9 (50 dB). Any other level is set on the bar as dB / 5 - 1, so 30 dB
            // is 5 and 60 dB is 11.
            if (dB == 45) {
                tap(test.findViewById(R.id.icon_mute));
            } else if (dB == 55 && bar.getValue() == 9f) {
                tap(test.findViewById(R.id.icon_max));
            } else {
                bar.setValue(dB / 5f - 1);
            }
            int hz = HZ[i];
            // Waits until the aid plays this frequency in this ear at this level, which proves the
            // setting reached the device.
            until(() -> aid.isToneOn() && aid.getToneEar() == ear && aid.getToneFrequency() == hz
                    && aid.getToneLevel() == dB);
            // Child 1 of the CustomSlider is its confirm control.
            tap(slider.getChildAt(1));
        }
        // With all seven confirmed, Next becomes enabled.
        assertTrue(test.findViewById(R.id.next_button).isEnabled());
    }

    /** Counts the tones the hearing aid plays, 400 ms at a time, until the repeat button is back. */
    private int countTones(InDepthTestActivity test) throws InterruptedException {
        View repeat = test.findViewById(R.id.repeat_button);
        int tones = 0;
        boolean on = true;
        // Runs pending main-thread work so the first tone has started before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Repeat stays disabled while tones play. Each pass waits for the aid to be on and then
        // off in turn, and counts only the on phases. The clock advances 400 ms between phases.
        while (!repeat.isEnabled()) {
            boolean state = on;
            until(() -> aid.isToneOn() == state);
            tones += on ? 1 : 0;
            on = !on;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        return tones;
    }

    /** Answers each round with the tones counted (the second round of each level missed if asked) up to Continue. */
    private void answerEar(InDepthTestActivity test, boolean missSecond) throws InterruptedException {
        TextView frequency = test.findViewById(R.id.test_title_frequency);
        View continueButton = test.findViewById(R.id.continue_button);
        // level starts empty, so the first round always counts as round 1.
        String level = "";
        int round = 0;
        while (!continueButton.isEnabled()) {
            // round counts how many rounds in a row show the same frequency title. A new frequency
            // resets it to 1.
            round = level.equals(frequency.getText().toString()) ? round + 1 : 1;
            level = frequency.getText().toString();
            int tones = countTones(test);
            // With missSecond, the second round at a frequency is answered as not heard. Every
            // other round gets the counted tones.
            tap(test.findViewById(missSecond && round == 2 ? ANSWERS[0] : ANSWERS[tones]));
        }
        // The last frequency answered is 8000 Hz.
        assertEquals("8000Hz", level);
    }

    /** No tone heard, round after round, up to Continue. */
    private static void missEach(InDepthTestActivity test) throws InterruptedException {
        // Answers not heard every round until Continue becomes enabled.
        while (!test.findViewById(R.id.continue_button).isEnabled()) {
            tap(test.findViewById(ANSWERS[0]));
        }
    }

    private void assertShown(Intent detail, int type, int[] leftDb, int[] rightDb) {
        assertEquals(ListeningDetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 comes back when the intent has no type extra, so a missing type also fails.
        assertEquals(type, detail.getIntExtra("type", -1));
        LeftAndRightListening listening = (LeftAndRightListening) detail.getSerializableExtra("listeningParam");
        assertEquals(boxed(leftDb), decibels(listening.getLeftParams()));
        assertEquals(boxed(rightDb), decibels(listening.getRightParams()));
        // The intent's id must be the id of the first detail stored for the account.
        assertEquals(server.details(PHONE).get(0).get("id").getAsString(), detail.getStringExtra("id"));
    }

    /** The server keeps the detail in use; the hearing aid holds each ear's level and gains. */
    private void assertApplied(int[] leftDb, int[] rightDb) throws InterruptedException {
        // Exactly one detail is stored, and its sala field is 1.
        assertEquals(1, server.details(PHONE).size());
        assertEquals(1, server.details(PHONE).get(0).get("sala").getAsInt());
        // The left data must contain the levels joined by commas, such as "5,5,5,5,5,5,5".
        assertTrue(server.details(PHONE).get(0).get("leftData").getAsString().contains(joined(leftDb)));
        // The expected levels and gains are computed from the same arrays with LocalComputeEQ.
        LocalComputeEQ leftEq = new LocalComputeEQ(leftDb);
        LocalComputeEQ rightEq = new LocalComputeEQ(rightDb);
        // Waits for both ear levels and a 16-entry right gain array before comparing the gains.
        until(() -> aid.getLevelLeft() == leftEq.getLevel() && aid.getLevelRight() == rightEq.getLevel()
                && aid.getUserGainRight().length == 16);
        // The gains are compared as bytes, as the aid holds them.
        assertArrayEquals(bytes(leftEq.getGainsComputed()), aid.getUserGainLeft());
        assertArrayEquals(bytes(rightEq.getGainsComputed()), aid.getUserGainRight());
    }

    private static List<Integer> boxed(int[] values) {
        // Boxes the ints so they compare as a List with the decibels from the intent.
        return Arrays.stream(values).boxed().collect(Collectors.toList());
    }

    private static List<Integer> decibels(List<LeftAndRightListening.ListeningParamBean> params) {
        // Takes the decibel of each parameter, in list order.
        return params.stream().map(LeftAndRightListening.ListeningParamBean::getDecibel).collect(Collectors.toList());
    }

    private static String joined(int[] values) {
        return Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    private static byte[] bytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so a gain of 200 would become -56.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
