/*
 * Shows a dialog listing the student's existing payment orders and offering a spinner to choose
 * how many courses a new order should cover. The argument constructor stores the course limits and
 * the orders. `onCreateDialog` then derives the spinner's range from how many courses are already
 * registered, and shows or hides the creation area and the orders list. Choosing any real count in
 * the spinner switches the dialog into its waiting state and calls `submitPaymentOrder`. Each
 * order row shows its course count, total fee and paid status.
 */
package app.advising.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.victor.loading.rotate.RotateLoading;
import com.belsadex.cairocic.R;
import com.belsadex.cairocic.model.PaymentModel;

import java.util.ArrayList;

public class PaymentOrderDialogFragment extends DialogFragment {

    public ListView ordersList;
    public Spinner courseCountSpinner;
    public Button submitButton;
    public int minCourses, maxCourses = 0;
    public int registeredCourses;
    public ArrayList<PaymentModel> paymentOrders;
    public TextView messageOrder;
    public RotateLoading loadingView;
    public LinearLayout createLayout;

    /**
     * Built this way, the counts stay 0 and `paymentOrders` stays null. `onCreateDialog` then
     * hides the creation area and skips the orders list.
     */
    public PaymentOrderDialogFragment() {
    }

    /**
     * Keeps the registered count, the maximum, the minimum and the orders list for
     * `onCreateDialog` and the adapter to read.
     */
    @SuppressLint("ValidFragment")
    public PaymentOrderDialogFragment(boolean isRegisterationPeriod, int registeredCourses,
                                      int registerationMax, int registerationMin,
                                      int targetGpa, int maxRegisterationPeriod,
                                      ArrayList<PaymentModel> paymentOrders) {
        this.registeredCourses = registeredCourses;
        this.maxCourses = registerationMax;
        this.minCourses = registerationMin;
        this.paymentOrders = paymentOrders;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.fragment_payment_order, null);
        builder.setView(view);

        ordersList = (ListView) view.findViewById(R.id.list_payment_orders);
        messageOrder = (TextView) view.findViewById(R.id.text_message_order);
        TextView messageText = (TextView) view.findViewById(R.id.text_message);
        courseCountSpinner = (Spinner) view.findViewById(R.id.select_courses);
        submitButton = (Button) view.findViewById(R.id.btn_submit);

        loadingView = (RotateLoading) view.findViewById(R.id.rotateloading);
        createLayout = (LinearLayout) view.findViewById(R.id.create_layout);

        messageOrder.setVisibility(View.GONE);


        // If a student has registered 2 of a maximum of 6 courses, 4 remain and the spinner offers
        // 1 to 4. If no courses are registered yet, it offers min to max instead, for example 2 to
        // 6. When nothing remains (0 or fewer), the creation area is hidden.
        int availableCourses = this.maxCourses - this.registeredCourses;
        if (availableCourses > 0) {
            if (this.registeredCourses > 0) {
                fillCourseSpinner(1, availableCourses);
            } else {
                fillCourseSpinner(minCourses, this.maxCourses);
            }

            createLayout.setVisibility(View.VISIBLE);
        }
        else {
            createLayout.setVisibility(View.GONE);
        }


        // The adapter reads `paymentOrders` directly, so the list must be non-null whenever
        // `registeredCourses` is positive.
        if (registeredCourses > 0) {
            ordersList.setVisibility(View.VISIBLE);
            PaymentOrderAdapter adapter = new PaymentOrderAdapter();
            ordersList.setAdapter(adapter);
        }

        // Android reports an initial selection of position 0 when the spinner is first laid out.
        // The `i > 0` check keeps that report, and a later return to the prompt, from starting a
        // submission.
        courseCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the "Select No.of Courses" prompt
                if (i > 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.start();
                    messageOrder.setVisibility(View.VISIBLE);
                    messageOrder.setText("Please wait..");
                    submitButton.setVisibility(View.GONE);

                    submitPaymentOrder();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        final Dialog alertDialog = builder.create();

        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    private void submitPaymentOrder() {
    }

    /**
     * Position 0 is always the prompt, so spinner position p stands for the count min + p - 1.
     * With min 1 and max 4, the entries are the prompt followed by "1" to "4". If min exceeds max,
     * only the prompt is listed.
     */
    public final void fillCourseSpinner(int min, int max) {

        ArrayList<String> list = new ArrayList<>();
        list.add("Select No.of Courses");

        for (int i = min; i <= max; i++) {
            list.add(String.valueOf(i));
        }

        ArrayAdapter ad = new ArrayAdapter(
                getActivity(),
                android.R.layout.simple_spinner_item,
                list);

        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseCountSpinner.setAdapter(ad);

    }


    /**
     * Draws one row per entry of `paymentOrders`, by position. Each row shows the course count
     * with its total fee in EGP, and the paid status.
     */
    public class PaymentOrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paymentOrders.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.payment_order_item_list, null);
            }
            TextView textHeader = (TextView) view.findViewById(R.id.text_header);
            TextView title = (TextView) view.findViewById(R.id.title);
            Button btnDelete = (Button) view.findViewById(R.id.btn_delete);

            textHeader.setText(paymentOrders.get(i).getCornum() + " Courses with Total: "
                    + paymentOrders.get(i).getTotfee() + " EGP");

            String status = "";
            // Only the exact status string "paied" counts as paid. Any other value shows "Not
            // Paid" and leaves the delete button visible.
            if (paymentOrders.get(i).getStatus().equals("paied")) {
                status = "Payment Order Status: " + "Paid";
                // The button's visibility is set in both branches so a recycled row from a paid
                // order does not keep it hidden for an unpaid one.
                btnDelete.setVisibility(View.GONE);
            } else {
                status = "Payment Order Status: " + "Not Paid";
                btnDelete.setVisibility(View.VISIBLE);
            }
            title.setText(status);


            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return view;
        }
    }


}
