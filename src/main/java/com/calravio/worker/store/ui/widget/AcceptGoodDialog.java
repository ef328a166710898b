/*
 * Shows a confirm dialog for accepting delivered goods and, when confirmed, posts a sign request
 * for the order to the store order service. The order number arrives as a sticky OrderNumberEvent:
 * registering in the constructor on the main thread delivers the latest one at once, so
 * construction must come before initAcceptGoodDialog. A reply with code 0 opens
 * AcceptSuccessDialog and cancels this dialog, and its cancel listener then removes the object
 * from the bus.
 */
package com.calravio.worker.store.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.calravio.worker.R;
import com.calravio.worker.eventStore.OrderNumberEvent;
import com.calravio.worker.store.model.response.SignOrderStatusResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceptGoodDialog extends Dialog {
    private Context context;
    private static final int MAKE_SURE_ACCEPT = 0X001;
    /**
     * Set from the latest OrderNumberEvent and stays null until one is posted.
     */
    private String order_no;

    public AcceptGoodDialog(Context context) {
        super(context);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void initAcceptGoodDialog() {
        // The dialog actually shown is this new themed one, not the AcceptGoodDialog object
        // itself; the buttons and listeners below all act on it.
        final Dialog dialog = new Dialog(context, R.style.myAlertDialog_theme);
        dialog.setContentView(R.layout.dialog_accept_goods);
        Button accept_negativeButton = (Button) dialog.findViewById(R.id.accept_negativeButton);
        accept_negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button accept_positiveButton = (Button) dialog.findViewById(R.id.accept_positiveButton);
        accept_positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOrderStatus(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // However the dialog is closed (cancel button, back, a touch outside, or after the order
        // is signed), this object leaves the bus. While it is open a failed sign keeps it there.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                EventBus.getDefault().unregister(AcceptGoodDialog.this);
            }
        });
        dialog.show();
    }

    /**
     * Sticky, so an event posted before registration is still delivered; a later event overwrites
     * the number the next tap sends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderNumberEvent(OrderNumberEvent orderNumberEvent) {
        order_no = orderNumberEvent.getOrder_no();
    }

    /**
     * Builds the service for the order base URL on each tap and sends the sign path, order number
     * and MAKE_SURE_ACCEPT; Retrofit runs the callbacks on the Android main thread, so they can
     * show dialogs.
     */
    private void signOrderStatus(final Dialog dialog) {
        NetUtil.newInstance(StoreBaseUrl.getBaseOrderUrl()).create(MainStoreMaterialService.class).postSignOrderStatusResponse(StoreBaseUrl.getSignOrder(), order_no, MAKE_SURE_ACCEPT)
                .enqueue(new Callback<SignOrderStatusResponse>() {
                    @Override
                    public void onResponse(Call<SignOrderStatusResponse> call, Response<SignOrderStatusResponse> response) {
                        // Retrofit calls onResponse for every HTTP reply, whatever its status
                        // code: only a success carrying code 0 signed the order. Otherwise the
                        // dialog stays open, as after a failure.
                        if (response.isSuccessful() && response.body().getCode() == 0) {
                            new AcceptSuccessDialog(context).initAcceptSuccessDialog();
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<SignOrderStatusResponse> call, Throwable t) {
                        // A network or conversion failure is only logged, and the dialog stays
                        // open so confirm can be tapped again.
                        Log.e("error:", t.toString());
                    }
                });
    }
}
