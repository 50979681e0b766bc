/*
 * Takes Firebase child events for the announcement node and adds each new child to the owning
 * AnnouncementFragment's shared list, then has that fragment's adapter redraw. Only additions are
 * handled. Changed, moved and removed children and cancellation leave the list as it is.
 */
package app.fragments;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.belsadex.cairocic.model.AnnouncementModel;

public class AnnouncementChildListener implements ChildEventListener {
    public final AnnouncementFragment fragment;

    public AnnouncementChildListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        // A child that fails to map to a model, or maps without a title, is skipped. The adapter
        // is still notified either way.
        AnnouncementModel announcementModel = dataSnapshot.getValue(AnnouncementModel.class);
        if (announcementModel != null && announcementModel.getTitle() != null) {
            fragment.announcements.add(announcementModel);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {

    }
}
