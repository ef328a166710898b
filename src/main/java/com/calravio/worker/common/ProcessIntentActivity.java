/*
 * Handles an incoming intent whose extras name a target in "path", then finishes at once without a
 * layout. For "order" it shows the order number from "data" in a toast and opens
 * StayOderDetailAcitivty with it as "orderNumber". "comment", any other path, a missing path or
 * missing extras open nothing.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;

public class ProcessIntentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        processIntent();
    }

    private void processIntent() {

        Bundle bun = getIntent().getExtras();

        if (bun != null) {

            String path = bun.getString("path");

            if (path != null) {

                switch (path) {
                    case "comment":
                        break;
                    case "order":
                        String orderNo = bun.getString("data");
                        Toast.makeText(this, "order = " + orderNo, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, StayOderDetailAcitivty.class)
                                .putExtra("orderNumber", orderNo));
                        break;
                }
            }
        }

        // Runs on every branch, including missing extras or an unknown path, so this activity
        // never stays on screen.
        finish();
    }

}
