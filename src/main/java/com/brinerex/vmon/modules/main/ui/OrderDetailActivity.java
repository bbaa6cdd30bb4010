/*
 * Displays one order received as a Serializable OrderAPI.ResultEntity under the "order" extra.
 * After binding the views, it copies the order's text fields into TextViews, formats the price
 * with a currency sign and picks a status image from rechargeStatus.
 */
package com.brinerex.vmon.modules.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.modules.main.domain.OrderAPI;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.tv_orderDetail_orderId)
    TextView tvOrderId;
    @Bind(R.id.tv_orderDetail_phoneNumber)
    TextView tvPhoneNumber;
    @Bind(R.id.tv_orderDetail_flowType)
    TextView tvOrderFlowType;
    @Bind(R.id.tv_orderDetail_packageNo)
    TextView tvPackageNo;
    @Bind(R.id.tv_orderDetail_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_orderDetail_orderTime)
    TextView tvOrderTime;
    @Bind(R.id.iv_orderDetail_status)
    ImageView ivStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // The caller must put the entity under "order"; the field reads below need a non-null
        // entity.
        OrderAPI.ResultEntity order = (OrderAPI.ResultEntity) getIntent().getSerializableExtra("order");
        tvOrderId.setText(order.orderId);
        tvPhoneNumber.setText(order.phoneNumber);
        tvOrderFlowType.setText(order.packageType);
        tvPackageNo.setText(order.packageNo);
        // String.valueOf on the boxed Double gives its decimal form, so 9.9 becomes "9.9 ¥" and a
        // null price becomes "null ¥".
        String sPrice = String.valueOf(order.price) + " ¥";
        tvOrderPrice.setText(sPrice);
        tvOrderTime.setText(order.orderTime);
        // rechargeStatus is unboxed for the switch: 0 and 1 show the in-progress image, 2 and 3
        // the finished one, and any other value leaves the image unset.
        switch (order.rechargeStatus) {
            case 0:
                ivStatus.setImageResource(R.mipmap.orderdoing_3x);
                break;
            case 1:
                ivStatus.setImageResource(R.mipmap.orderdoing_3x);
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.orderfinish_3x);
                break;
            case 3:
                ivStatus.setImageResource(R.mipmap.orderfinish_3x);
                break;
            default:

                break;
        }
        ActivityContainer.getInstance().AddActivity(this);
    }
}
