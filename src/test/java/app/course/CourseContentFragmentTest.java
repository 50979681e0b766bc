/*
 * Robolectric tests for the course screen's attachments tab, run against the test backend with a
 * signed-in student and write access to external storage. The attaches helper opens the course
 * screen with a course code and name, selects tab 2, waits until the fragment's loading view stops
 * and populates the list rows. One test checks a lecture row, the view intent its show button
 * starts, and a download that saves the file and disables the button. Another points a lecture at
 * a missing file and checks that nothing is saved and the button stays usable. A third checks the
 * message for a course that has no lectures.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.StudentControlPanal.cms.CoureContentActivity;
import com.belsadex.cairocic.TestSupport;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseContentFragmentTest {

    /**
     * Kept so a test can read the intents this activity started through its shadow.
     */
    private CoureContentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        // The download writes under external storage, so the permission is granted before any
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the course screen as CoursesFragment does and switches to the "Attaches" tab. */
    private CourseContentFragment attaches(String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoureContentActivity.class)
                .putExtra("CrsCode", code).putExtra("CrsName", name);
        activity = Robolectric.buildActivity(CoureContentActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The fragments list follows tab order, so index 2 is the fragment for the tab just
        // selected.
        CourseContentFragment f = (CourseContentFragment) activity.fragments.get(2);
        TestSupport.await("files", () -> f.loadingView != null && !f.loadingView.isStart());
        shadowOf(f.courseList).populateItems();
        return f;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void lectureShowsOpensAndDownloadsOnce() throws Exception {
        CourseContentFragment f = attaches("CSC201", "Data Structures");
        View row = f.courseList.getChildAt(0);
        assertEquals("Lecture 1.Introduction", text(row, R.id.text_attach).getText().toString());
        assertEquals("Dr.Adel", text(row, R.id.text_doctor).getText().toString());
        assertEquals("Week: 1", text(row, R.id.text_week).getText().toString());
        // The upload time is shown relative to now, so only the "ago" ending is stable enough to
        // check.
        assertTrue(text(row, R.id.text_time).getText().toString().endsWith("ago"));
        assertEquals("Download", text(row, R.id.text_download).getText().toString());

        text(row, R.id.text_show).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/cicapp/uploads/lectures/csc201-lecture1.pdf"));

        text(row, R.id.text_download).performClick();
        // The download runs in the background; the success toast is what signals it has finished.
        TestSupport.await("download", () -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, f.progressDialog.getProgress());
        assertFalse(f.progressDialog.isShowing());
        // The saved name is the lecture title with its dot dropped ("Lecture 1.Introduction"
        // becomes "Lecture 1Introduction"), placed in the "CIC-FA2024" folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "CIC-FA2024/Lecture 1Introduction.pdf");
        // ISO-8859-1 maps each byte to one char, so binary content decodes without loss and the
        // "%PDF" header can be compared as text.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // Rows are bound again so the first row reflects the file that now exists.
        shadowOf(f.courseList).populateItems();
        TextView download = text(f.courseList.getChildAt(0), R.id.text_download);
        assertEquals("Already Exist", download.getText().toString());
        assertFalse(download.isEnabled());
    }

    @Test
    public void failedDownloadLeavesNoFileAndCanBeRetried() throws Exception {
        CourseContentFragment f = attaches("CSC201", "Data Structures");
        // Editing the model changes the URL the download button uses, without a request to reload
        // the list.
        f.lectures.get(0).setUrl(f.lectures.get(0).getUrl().replace(".pdf", "-missing.pdf")); // the server answers 404
        text(f.courseList.getChildAt(0), R.id.text_download).performClick();
        TestSupport.await("download", () -> "Download error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must not leave a partial file that a later check would mistake for an
        // existing one.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CIC-FA2024/Lecture 1Introduction.pdf").exists());
        shadowOf(f.courseList).populateItems();
        TextView download = text(f.courseList.getChildAt(0), R.id.text_download);
        // The row is rebound after the failure and still offers the download, enabled, so the user
        // can retry.
        assertEquals("Download", download.getText().toString());
        assertTrue(download.isEnabled());
    }

    @Test
    public void unevaluatedCourseSendsToThePortal() {
        CourseContentFragment f = attaches("MTH201", "Linear Algebra");
        // Zero lectures plus the portal message is what an unevaluated course looks like.
        assertEquals(0, f.lectures.size());
        assertEquals("Sorry! go to portal.campus.example to evaluate this Course", f.messageView.getText().toString());
    }
}
