/*
 * Drives the complaint form: the empty-field checks, a successful submission that stores a
 * StudentCompliance under a pushed key in "compliance", and the failure path when the messaging
 * token can't be fetched, which is reached by calling ComplianceCallback directly. setUp builds a
 * fresh activity for each test, so form state never carries over.
 */
package com.belsadex.cairocic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.StudentCompliance;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;

import java.io.IOException;
import java.util.Map;

import app.network.callbacks.ComplianceCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplainceActivityTest {

    private ComplainceActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComplainceActivity.class).setup().get();
    }


    /**
     * Fills the ID and problem fields and taps submit, which runs the same path as a user's tap.
     */
    private void submit(String id, String problem) {
        ((EditText) activity.findViewById(R.id.text_cic_id)).setText(id);
        ((EditText) activity.findViewById(R.id.text_compliance)).setText(problem);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void missingFieldsShowTheirToastsAndSendNothing() {
        // The ID is checked first, then the problem, so each call leaves one field empty to hit
        // one toast.
        submit("", "Cannot log in");
        assertEquals("Enter Your CIC ID", ShadowToast.getTextOfLatestToast());
        submit("2021003417", "");
        assertEquals("Enter a problem", ShadowToast.getTextOfLatestToast());
        // A condition that is already true makes await idle the main looper exactly once, so any
        // write that had been queued would land before the read.
        TestSupport.await("idle", () -> true);
        assertNull(TestSupport.read("compliance").getValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void complaintIsStoredUnderANewKeyAndTheFormIsCleared() {
        // The campus asserted below, "6OCT", follows from this radio choice.
        activity.findViewById(R.id.radio_zayed).performClick();
        submit("2021003417", "Cannot log in");
        TestSupport.await("sent", () -> "Your Compliant Send Successfully!".equals(ShadowToast.getTextOfLatestToast()));

        Map<?, ?> all = (Map<?, ?>) TestSupport.read("compliance").getValue();
        assertEquals(1, all.size());
        String key = (String) all.keySet().iterator().next();
        // Keys created by push() begin with "-", which shows the complaint went in under a
        // generated key and not a fixed one.
        assertTrue(key.startsWith("-"));
        StudentCompliance sent = TestSupport.read("compliance/" + key).getValue(StudentCompliance.class);
        assertEquals("2021003417", sent.getCicId());
        assertEquals("Cannot log in", sent.getProblem());
        assertEquals("6OCT", sent.getCampus());
        assertEquals(Build.MODEL, sent.getDeviceModel());
        // The stored tokenId has to equal the token kept in the "com.google.firebase.iid"
        // preferences, or null if none is stored.
        assertEquals(activity.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).getString("token", null),
                sent.getTokenId());

        // After success the spinner is stopped, both fields are emptied and the submit button is
        // shown again.
        assertFalse(activity.loadingView.isStart());
        assertEquals("", ((EditText) activity.findViewById(R.id.text_cic_id)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.text_compliance)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void noTokenOfflineStopsTheSpinnerAndGivesTheFormBack() {
        ((EditText) activity.findViewById(R.id.text_cic_id)).setText("2021003417");
        ((EditText) activity.findViewById(R.id.text_compliance)).setText("Cannot log in");
        // the state a tap leaves while the token is fetched
        activity.submitButton.setVisibility(View.GONE);
        activity.loadingView.start();
        // Tasks.forException gives a task that has already failed, so onComplete runs its failure
        // branch at once without any network.
        new ComplianceCallback(activity).onComplete(Tasks.forException(new IOException("offline")));

        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingView.isStart());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());
        // The problem text is kept after the failure, so the user can send it again.
        assertEquals("Cannot log in", ((EditText) activity.findViewById(R.id.text_compliance)).getText().toString());
        assertNull(TestSupport.read("compliance").getValue());
    }
}
