package app.fragments;

import c.b.b.i.a_2;
import c.b.b.i.c_2;
import c.b.b.i.d_2;

import com.belsadex.cairocic.model.AnnouncementModel;

/**
 * Feeds the announcement fragment from child events on the "announcement" node; only additions are
 * handled, so changed, moved or removed children leave the list as it was.
 */
public class AnnouncementChildListener implements a_2 {
    public final AnnouncementFragment fragment;

    public AnnouncementChildListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildAdded(c_2 dataSnapshot, String s) {
        // Children that fail to map, or map without a title, are skipped, yet the adapter is still
        // notified each time.
        AnnouncementModel announcementModel = c.b.b.i.w.a1.o.a_2.b(dataSnapshot.a.c_4.getValue(), AnnouncementModel.class);
        if (announcementModel != null && announcementModel.getTitle() != null) {
            fragment.announcements.add(announcementModel);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildMoved(c_2 dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(d_2 databaseError) {

    }

    @Override
    public void onChildChanged(c_2 dataSnapshot, String s) {

    }

    @Override
    public void onChildRemoved(c_2 dataSnapshot) {

    }
}
