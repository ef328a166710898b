/*
 * Lets the user enter a final order price against the original one and returns it to the caller.
 * The original price arrives as a string extra and fills both the fixed price view and the
 * editable result field, and every edit recomputes the percentage shown in discount_text. The
 * bottom action returns the entered text under the same key with RESULT_OK and finishes.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.util.CalculateUtils;

public class AddShopDiscountActivity extends BaseActivity {

    @Bind(R.id.order_bottom_action_text)
    View order_bottom_action_text;

    @Bind(R.id.order_price)
    TextView order_price;

    @Bind(R.id.discount_text)
    TextView discount_text;

    @Bind(R.id.result_order_price)
    EditText result_order_price;


    private Context context;

    private String order_price_text;

    private String result_order_price_text;

    private String discount_text_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop_discount);
        showBackImg();
        setBackTxt("添加商品");
        context = this;
        order_price_text = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        result_order_price_text = order_price_text;
        stepView();
    }

    private void stepView() {
        order_price.setText(order_price_text);
        result_order_price.setText(result_order_price_text);
        // The watcher is added after setText, so the starting value doesn't trigger it;
        // setDiscount is called directly for that value instead.
        result_order_price.addTextChangedListener(textWatcher);
        setDiscount();
        order_bottom_action_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field returns nothing and keeps the screen open.
                if (!TextUtils.isEmpty(result_order_price.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, "" + result_order_price.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void setDiscount() {
        // Text that isn't numeric on either side, or an original price of zero, leaves the earlier
        // discount text in place; for 200 and 150 it passes 150 and 200 to CalculateUtils.division
        // and scales the result by 100.
        if (CalculateUtils.isNumber(order_price_text) && CalculateUtils.isNumber(result_order_price_text)) {
            Double price = Double.valueOf(order_price_text);
            Double resultPrice = Double.valueOf(result_order_price_text);
            if (price != 0) {
                Double result = CalculateUtils.division(resultPrice, price) * 100;
                discount_text.setText(result + "%");
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                // A cleared field counts as "0", so the discount drops to zero instead of keeping
                // its last value.
                result_order_price_text = "0";
            } else {
                result_order_price_text = s.toString();
            }
            setDiscount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
