/*
 * Checks that the manual audiogram check refuses a value out of range or a blank field and saves
 * nothing. The saved results are cleared first. Then two lists of fourteen EditText fields, built
 * from integers by fields, go to checkAndSaveResult. The returned stream must end in
 * IllegalArgumentException, and no latest result may exist afterwards.
 */
package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manual audiogram's check: left ear then right ear, 125 Hz to 8 kHz.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingInputOperatorTest {
    private final HearingTestResultOperator results = new HearingTestResultOperator();

    @Before
    public void clearSavedResults() {
        // Results saved by an earlier test would make the final assertNull fail, so the store is
        // emptied before each test.
        results.clearDB();
    }

    @Test
    public void outOfRangeOrMissingInputIsRefusedAndNothingSaved() {
        // This list differs from the one below only in its last value, 130 against 80, so that
        // value is what gets refused.
        new HearingInputOperator().checkAndSaveResult(fields(10, 15, 20, 30, 45, 60, 70, 5, 10, 25, 35, 50, 65, 130))
                .test().assertError(IllegalArgumentException.class);
        List<EditText> blank = fields(10, 15, 20, 30, 45, 60, 70, 5, 10, 25, 35, 50, 65, 80);
        // Index 3 is the fourth left-ear field. It is emptied so that only a missing value is
        // wrong here.
        blank.get(3).setText("");
        new HearingInputOperator().checkAndSaveResult(blank).test().assertError(IllegalArgumentException.class);
        assertNull(results.findLatestResult());
    }

    private static List<EditText> fields(int... values) {
        Context context = RuntimeEnvironment.getApplication();
        List<EditText> fields = new ArrayList<>();
        for (int value : values) {
            EditText field = new EditText(context);
            field.setText(String.valueOf(value));
            fields.add(field);
        }
        return fields;
    }
}
