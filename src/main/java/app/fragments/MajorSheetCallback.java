/*
 * Receives the asynchronous major-sheet reply for a MajorSheetFragment and writes the outcome
 * straight into that fragment's public views and list: rows on a positive flag, a message
 * otherwise. The loading spinner is stopped if it is running. It needs the fragment's onCreateView
 * to have set loadingView, messageView, sheetData and adapter before the call is enqueued.
 */
package app.fragments;

import retrofit2.Response;
import android.view.View;

import com.belsadex.cairocic.model.MajorsheetResponse;
import com.belsadex.cairocic.model.MajorsheetResponseData;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.Arrays;

public class MajorSheetCallback implements Callback<MajorsheetResponse>{
    public final MajorSheetFragment fragment;

    public MajorSheetCallback(MajorSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MajorsheetResponse> call, Response<MajorsheetResponse> response) {
        if (response.isSuccessful()) {
            MajorsheetResponse responseData = response.body();
            boolean flag = responseData.getFlag();
            String message = responseData.getMessage();

            // A successful HTTP reply can still carry flag false; then the server's own message is
            // shown instead of rows.
            if (flag) {
                fragment.messageView.setVisibility(View.GONE);
                MajorsheetResponseData[] data = responseData.getData();
                // Rows are appended to the list the adapter reads rather than replacing it, so the
                // notify below is what makes them appear.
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
        if(fragment.loadingView.isStart()){
            fragment.loadingView.stop();
        }
    }

    @Override
    public void onFailure(Call<MajorsheetResponse> call, Throwable t) {
        if(fragment.loadingView.isStart()){
            fragment.loadingView.stop();
        }
        fragment.messageView.setVisibility(View.VISIBLE);
        fragment.messageView.setText("Oop!! Somthing wrong!!");
    }
}
