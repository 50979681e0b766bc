/*
 * Robolectric tests for the complaint form opened from the main screen's menu. openComplaint
 * prepares the backend, signs in and returns the fragment, keeping the activity for title, string
 * and preference checks. The first test checks that the student id is asked for before the
 * problem, then sends a complaint and reads it back from the "compliance" node of the database
 * with its campus and device token. The second test calls the token listener directly with a
 * failed task and checks that the spinner stops, the form comes back with its text kept, and
 * nothing is written.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.StudentCompliance;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintFragmentTest {


    /**
     * Set by openComplaint and read afterwards for the title, strings and preferences.
     */
    private MainActivity activity;

    private ComplaintFragment openComplaint() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_compliance);
        shadowOf(Looper.getMainLooper()).idle();
        return (ComplaintFragment) activity.getSupportFragmentManager().findFragmentByTag("ComplaintFragment");
    }

    @Test
    public void complaintFromTheMenuIsStoredAndTheFormCleared() throws Exception {
        ComplaintFragment fragment = openComplaint();
        assertEquals("Send a Complaint", activity.getTitle().toString());
        EditText id = fragment.getView().findViewById(R.id.text_cic_id);
        EditText problem = fragment.getView().findViewById(R.id.text_compliance);
        View send = fragment.getView().findViewById(R.id.btn_submit);

        problem.setText("Grades missing");
        // The student id is checked first, so a filled problem with an empty id still gets the id
        // message.
        send.performClick();
        assertEquals("Enter Your Student ID", ShadowToast.getTextOfLatestToast());
        id.setText("2021003417");
        problem.setText("");
        send.performClick();
        assertEquals("Enter a problem", ShadowToast.getTextOfLatestToast());

        problem.setText("Grades missing");
        send.performClick();
        // The send button hides as soon as a valid form is submitted, before the request
        // completes.
        assertEquals(View.GONE, send.getVisibility());
        TestSupport.await("sent", () -> "Your Compliant Send Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one child under "compliance" means the complaint was written once.
        Map<?, ?> all = (Map<?, ?>) TestSupport.read("compliance").getValue();
        assertEquals(1, all.size());
        // The only child's key is taken from the map, since the pushed key is generated.
        StudentCompliance sent = TestSupport.read("compliance/" + all.keySet().iterator().next()).getValue(StudentCompliance.class);
        assertEquals("2021003417", sent.getCicId());
        assertEquals("Grades missing", sent.getProblem());
        assertEquals("MAIN", sent.getCampus());
        // The complaint must carry the same token that is stored in the "com.google.firebase.iid"
        // preferences.
        assertEquals(activity.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).getString("token", null),
                sent.getTokenId());
        assertFalse(fragment.loading.isStart());
        // After success the form is cleared and the button and spinner put back for another
        // complaint.
        assertEquals("", id.getText().toString());
        assertEquals("", problem.getText().toString());
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    @Test
    public void noTokenOfflineStopsTheSpinnerAndGivesTheFormBack() throws Exception {
        ComplaintFragment fragment = openComplaint();
        fragment.cicIdInput.setText("2021003417");
        fragment.problemInput.setText("Grades missing");
        // the state a tap leaves while the token is fetched
        fragment.submitButton.setVisibility(View.GONE);
        fragment.loading.start();
        // A task failed with an IOException stands in for the token request failing offline.
        new ComplaintCompleteListener(fragment).onComplete(Tasks.forException(new IOException("offline")));

        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.loading.isStart());
        assertEquals(View.VISIBLE, fragment.submitButton.getVisibility());
        // The typed problem is kept so the user can try again without retyping it.
        assertEquals("Grades missing", fragment.problemInput.getText().toString());
        // A failed token fetch must not write anything under "compliance".
        assertNull(TestSupport.read("compliance").getValue());
    }
}
