/*
 * Starts MyService after a real sign-in and checks what it leaves behind: schedule rows in the
 * provider, scheduleFlag in the "CIC" preferences, a messaging topic subscription, and a chat user
 * under Chatting/users/<username>. One case starts with no StudentJENZID stored, so the service
 * has to obtain it. The other pre-stores the ID, a stale schedule row and an existing chat user,
 * then checks that the schedule is replaced while the user is kept.
 */
package com.belsadex.cairocic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.belsadex.cairocic.TestSupport;
import com.belsadex.cairocic.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import data.ScheduleContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the same "CIC" preferences file that TestSupport.signIn and the service write to.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("CIC", Context.MODE_PRIVATE);

    /**
     * Each test signs in first so that the username, campus and token are already stored when the
     * service starts.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(TestSupport.STUDENT, TestSupport.STUDENT_PASSWORD);
    }

    /**
     * Collects the mtg_no of every row currently in the schedule provider.
     */
    private List<String> meetings() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ScheduleContract.ScheduleColumns.contentUri, null, null, null, null)) {
            while (c.moveToNext()) rows.add(c.getString(c.getColumnIndexOrThrow("mtg_no")));
        }
        return rows;
    }

    /**
     * Registers a listener on the student's chat user node, idles the main looper once and returns
     * whatever value was delivered; getValue gives null while the node is still empty.
     */
    private static User chatUser() {
        AtomicReference<DataSnapshot> seen = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("Chatting/users/" + TestSupport.STUDENT).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return seen.get().getValue(User.class);
    }

    private static void start() {
        // create() and then startCommand with flags 0 and start id 1 run onCreate and one
        // onStartCommand, as a single startService would.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
    }

    @Test
    public void withoutJenzIdTheProfileLeadsToScheduleTopicAndChatUser() {
        start();
        // The four results come back asynchronously and in no fixed order, so they are polled
        // together until all of them hold.
        TestSupport.await("schedule, topic and chat user", () -> chatUser() != null && prefs.getInt("scheduleFlag", 0) == 1
                && meetings().size() > 0 && FirebaseMessaging.getInstance().getSubscribedTopics().contains("MAIN-ENG"));
        // With no ID stored beforehand, the service saves the one the backend returns for this
        // student.
        assertEquals("900341", prefs.getString("StudentJENZID", ""));
        User user = chatUser();
        assertEquals("Sara Hassan Mahmoud", user.getName());
        assertEquals(TestSupport.STUDENT, user.getCicId());
    }

    @Test
    public void storedJenzIdReplacesTheScheduleAndKeepsAnExistingChatUser() {
        // Storing StudentJENZID, school and StudentName in advance makes the service take the path
        // where the ID is already known.
        prefs.edit().putString("StudentJENZID", "900341").putString("school", "ENG").putString("StudentName", "Sara H.").commit();
        ContentValues stale = new ContentValues();
        // Every column is filled with "stale", so an mtg_no of "stale" later shows whether this
        // row survived.
        for (String column : new String[] {"mtg_no", "crs_no", "title1", "beg_tm", "end_tm", "im", "days", "room", "inst_name"}) {
            stale.put(column, "stale");
        }
        app.getContentResolver().insert(ScheduleContract.ScheduleColumns.contentUri, stale);
        // An existing chat user with a different name is written first, so its name can show
        // whether the service overwrote it.
        FirebaseDatabase.getInstance().getReference("Chatting/users/" + TestSupport.STUDENT).setValue(new User("e", TestSupport.STUDENT, "Old Name"));
        start();
        // A non-empty schedule without the "stale" meeting means the old rows were replaced and
        // not just added to.
        TestSupport.await("schedule and topic", () -> meetings().size() > 0 && !meetings().contains("stale")
                && FirebaseMessaging.getInstance().getSubscribedTopics().contains("MAIN-ENG"));
        assertEquals("Old Name", chatUser().getName());
    }
}
