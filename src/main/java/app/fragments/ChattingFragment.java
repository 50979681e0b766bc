/*
 * Builds the chat screen's view: a vertical list wired to a linear layout manager, a visible
 * message text and a hidden group-creation button. It loads no messages and sets no adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.belsadex.cairocic.R;

public class ChattingFragment extends Fragment {
    public TextView messageText;
    public RecyclerView messageList;
    public LinearLayoutManager layoutManager;

    public ChattingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment_chatting layout
        View view = inflater.inflate(R.layout.fragment_chatting, container, false);
        FloatingActionButton fbCreatingGroup = view.findViewById(R.id.fbCreatingGroup);
        messageList = view.findViewById(R.id.messaganerRecyclerView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom
        // order.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        messageList.setLayoutManager(layoutManager);
        messageText = view.findViewById(R.id.text_message);
        messageText.setVisibility(View.VISIBLE);
        // The floating button stays hidden, so no group can be created from this screen.
        fbCreatingGroup.setVisibility(View.GONE);
        return view;
    }
}
