/*
 * Shows announcements from the Firebase "announcement" node in a list, each row with a title and a
 * Picasso-loaded image, and opens InfoDialogFragment for a tapped row. onCreateView builds the
 * list, the adapter and a child listener. The listener appends to the fragment's announcements
 * list and notifies the adapter, which reads that list on each call. The listener is detached in
 * onDestroyView, so each new view gets its own registration and a fresh list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import app.dialog.InfoDialogFragment;

import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.AnnouncementModel;

import java.util.ArrayList;

public class AnnouncementFragment extends Fragment {
    public ListView listView;
    public TextView upcomingErrorView;
    /**
     * Shared with AnnouncementChildListener, which appends to it, so rows appear in the order
     * children arrive.
     */
    public ArrayList<AnnouncementModel> announcements;
    public AnnouncementAdapter adapter;
    public DatabaseReference query;
    public AnnouncementChildListener childListener;

    /**
     * Reads the fragment's announcements list directly, so it must only be used after that list is
     * created in onCreateView.
     */
    public class AnnouncementAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return announcements.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are exposed; the click handler reads announcements by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = view;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // A row is inflated only when no recycled view is offered, so every step below
                // must reset whatever a previous row set.
                row = inflater.inflate(R.layout.event_item_list, null);
            }
            TextView titleText = (TextView) row.findViewById(R.id.text_title);
            TextView dateText = (TextView) row.findViewById(R.id.text_date);
            ImageView eventImage = (ImageView) row.findViewById(R.id.image_event);


            titleText.setText(announcements.get(i).getTitle());
            // Announcements show no date, so the date field is hidden on every row, recycled or
            // new.
            dateText.setVisibility(View.GONE);

            String imagePath = announcements.get(i).getImagepath();
            // With a null or empty path no image request is made, and a recycled row gets the logo
            // back instead of the image it showed before.
            if (imagePath != null && !imagePath.isEmpty()) {
                // load the image into the row, the logo is used for both fallback drawables
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(imagePath);
                request.noFade();
                request.error(R.drawable.cic_logo);
                request.placeholder(R.drawable.cic_logo);
                request.into(eventImage, null);
            } else {
                // Cancelling first stops a load still pending from this view's previous row from
                // landing over the logo later.
                com.squareup.picasso.Picasso.get().cancelRequest(eventImage);
                eventImage.setImageResource(R.drawable.cic_logo);
            }
            return row;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cic_programs, container, false);


        listView = (ListView) rootView.findViewById(R.id.announcement_List);
        upcomingErrorView = (TextView) rootView.findViewById(R.id.text_upcoming_error);

        // The error text shows whenever the list is empty, including the time before the first
        // child arrives.
        listView.setEmptyView(upcomingErrorView);

        // The list must exist before the adapter counts it and before the listener below starts
        // appending to it.
        announcements = new ArrayList<>();
        adapter = new AnnouncementAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes straight into announcements, which matches the rows because
            // getView uses the same list in the same order.
            InfoDialogFragment examInfoDialogFragment = new InfoDialogFragment(announcements.get(position));
            examInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "editSessionAndYearFragmentDialog");
        });


        // register the child listener on the "announcement" node
        query = FirebaseDatabase.getInstance().getReference().child("announcement");
        childListener = new AnnouncementChildListener(AnnouncementFragment.this);
        // Firebase delivers onChildAdded once for each existing child and again for each later
        // one, so the list fills from here.
        query.addChildEventListener(childListener);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view registers its own listener on a new list
        query.removeEventListener(childListener);
    }
}
