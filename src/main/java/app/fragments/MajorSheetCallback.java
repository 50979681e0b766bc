package app.fragments;

import android.view.View;

import com.belsadex.cairocic.model.MajorsheetResponse;
import com.belsadex.cairocic.model.MajorsheetResponseData;

import i.b_2;
import i.d_2;

import java.util.Arrays;

public class MajorSheetCallback implements d_2<MajorsheetResponse>{
    public final MajorSheetFragment fragment;

    public MajorSheetCallback(MajorSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<MajorsheetResponse> call, i.n<MajorsheetResponse> response) {
        if (response.c()) {
            MajorsheetResponse responseData = response.b;
            boolean flag = responseData.getFlag();
            String message = responseData.getMessage();

            if (flag) {
                fragment.messageView.setVisibility(View.GONE);
                MajorsheetResponseData[] data = responseData.getData();
                // New rows are appended, not replacing existing ones, so a second successful call
                // would duplicate groups.
                fragment.sheetData.addAll(Arrays.asList(data));
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.messageView.setVisibility(View.VISIBLE);
                fragment.messageView.setText(message);
            }

        } else {
            fragment.messageView.setVisibility(View.VISIBLE);
            fragment.messageView.setText("Oop!! Somthing wrong!!");
        }
        // The spinner is stopped only if it is still running, after any outcome.
        if(fragment.loadingView.l){
            fragment.loadingView.c();
        }
    }

    @Override
    public void a(b_2<MajorsheetResponse> call, Throwable t) {
        if(fragment.loadingView.l){
            fragment.loadingView.c();
        }
        fragment.messageView.setVisibility(View.VISIBLE);
        fragment.messageView.setText("Oop!! Somthing wrong!!");
    }
}
