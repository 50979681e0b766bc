/*
 * Tests the home screen: its news pager, its list of important dates, the info dialog behind a
 * news card, the auto-scroll timer, and the messages shown for bad or missing answers. The default
 * time zone is set to UTC in setUp and restored in tearDown, so formatted dates are fixed.
 * awaitHome waits for the fragment's loading view to stop, then advances the main looper a little
 * so posted view work runs. One test calls parseNewsResponse directly with crafted JSON, and
 * another points the app.server property at an unreachable address.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.InfoDialogFragment;

import com.belsadex.cairocic.MainActivity;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.TestSupport;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.backend();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    private static HomeFragment awaitHome(MainActivity activity) {
        TestSupport.await("news", () -> home(activity) != null && home(activity).loadingView != null
                && !home(activity).loadingView.isStart());
        // Moves the main looper 100 ms ahead so work posted after the answer runs before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home(activity);
    }

    @Test
    public void newsPagerAndImportantDatesForTheStudentsGroups() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile is stored once CicEmail is non-empty.
        TestSupport.await("profile", () -> !activity.getSharedPreferences("CIC", Context.MODE_PRIVATE).getString("CicEmail", "").isEmpty());
        // Home again from the drawer: the request now carries the stored school, cohort and major.
        activity.ShowFragment(activity.findViewById(R.id.home_btn));
        HomeFragment fragment = awaitHome(activity);

        // Two news items give two pager pages and one indicator child per page.
        assertEquals(2, fragment.viewPager.getAdapter().getCount());
        assertEquals("Engineering Day", fragment.news.get(1).getTitle());
        assertEquals("Projects exhibition", fragment.news.get(1).subtitle);
        assertEquals(2, fragment.indicator.getChildCount());
        assertEquals(View.GONE, fragment.messageView.getVisibility());
        // Child 0 is the first news page.
        View page = fragment.viewPager.getChildAt(0);
        assertEquals("Fall 2024 Career Fair", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertEquals("20 Oct 2024", ((TextView) page.findViewById(R.id.text_date)).getText().toString());

        ListView dates = fragment.listView;
        assertEquals(3, dates.getAdapter().getCount());
        View first = dates.getAdapter().getView(0, null, dates);
        String day = ((TextView) first.findViewById(R.id.text_news_title)).getText().toString();
        // Checked piece by piece: under UTC the first date is a Saturday, 09 Nov 2024. The full
        // text is the failure message.
        assertTrue(day, day.startsWith("Sat") && day.contains(", 09 Nov") && day.endsWith(" 2024"));
        assertEquals("Midterm exams start", ((TextView) first.findViewById(R.id.text_subtitle)).getText().toString());

        // Tapping a news card opens an InfoDialogFragment under the tag looked up below.
        page.findViewById(R.id.card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InfoDialogFragment dialog = (InfoDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("editSessionAndYearFragmentDialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Fall 2024 Career Fair", dialog.titleView.getText().toString());
        // The dialog adds the weekday, unlike the page's "20 Oct 2024".
        assertEquals("Sun, 20 Oct 2024", dialog.dateView.getText().toString());
        assertTrue(dialog.descriptionView.getText().toString().startsWith("The Career Fair is held on 14 November"));
    }

    private static long timerThreads() {
        // Counts live threads named "Timer-…", the default naming of java.util.Timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void leavingHomeStopsTheNewsAutoScrollTimer() throws Exception {
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment fragment = awaitHome(activity);
        assertTrue(fragment.news.size() > 0);
        // Counted after the news has loaded, so the auto-scroll timer is included. Leaving Home
        // must end exactly one such thread.
        long running = timerThreads();
        activity.ShowFragment(activity.findViewById(R.id.chat_btn));
        TestSupport.await("auto-scroll timer stopped", () -> timerThreads() == running - 1);
    }

    private static void storeSession(String token) {
        // Writes the session fields straight into the preferences instead of signing in, so an
        // arbitrary token can be used.
        RuntimeEnvironment.getApplication().getSharedPreferences("CIC", Context.MODE_PRIVATE).edit()
                .putString("Username", TestSupport.STUDENT).putString("campus", "MAIN").putString("cictoken", token).commit();
    }

    @Test
    public void badAnswersShowTheirMessages() {
        // A token the backend does not know: it refuses (401).
        storeSession("not-a-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment fragment = awaitHome(activity);
        assertEquals(activity.getString(R.string.error_auth_failure), fragment.messageView.getText().toString());
        assertEquals(View.VISIBLE, fragment.messageView.getVisibility());

        // An empty data array with a dates key gives the no-announcement text, double space
        // included.
        fragment.parseNewsResponse("{\"data\":[],\"dates\":[]}");
        assertEquals("Currently there is no  Announcement", fragment.messageView.getText().toString());
        // Without the dates key the generic error is shown, and the loading view stays stopped.
        fragment.parseNewsResponse("{\"data\":[]}");
        assertEquals("Oops! something wrong.", fragment.messageView.getText().toString());
        assertFalse(fragment.loadingView.isStart());

        String server = System.getProperty("app.server");
        // The next home request goes to an unreachable address, and the test expects the timeout
        // message.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            activity.ShowFragment(activity.findViewById(R.id.home_btn));
            fragment = awaitHome(activity);
            assertEquals(activity.getString(R.string.error_timeout), fragment.messageView.getText().toString());
        } finally {
            // Restored in finally so later tests reach the backend again even if an assertion
            // fails.
            System.setProperty("app.server", server);
        }
    }
}
