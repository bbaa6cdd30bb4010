/*
 * Lets the user type or pick a mobile number, looks up the data top-up packages offered for it,
 * and starts a WeChat Pay order for the chosen one. Typing drives the screen: the text watcher
 * queries packages once the field holds a valid 11-character number, and otherwise resets the
 * list, the price panels and the highlights. getFlows fills the list from the global packages.
 * Tapping one shows its price panel, plus a second panel when a local package with the same
 * flowPackage exists. Each panel's buy button opens a pay dialog that ends in fetchWxPayPrepareId.
 * Valid numbers used for buying go into a preference-backed history that feeds the field's
 * suggestions.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseFragment;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.common.utils.Util;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.main.adapter.srv.FlowTextCell;
import com.brinerex.vmon.modules.main.domain.FlowAPI;
import com.brinerex.vmon.modules.main.domain.WxUniformAPI;
import com.brinerex.vmon.modules.main.ui.OrderListActivity;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ViewHolder;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.roger.catloadinglibrary.CatLoadingView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 套餐充值Fragment
 */
public class FlowFragment extends BaseFragment {

    static final String TAG = FlowFragment.class.getSimpleName();

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only the first
     * time.
     */
    private View view;
    @Bind(R.id.met_phone)
    MaterialAutoCompleteTextView etPhone;//输入的手机号码
    @Bind(R.id.tv_corp)
    TextView tvCorp;//手机号码的所属运营商
    @Bind(R.id.srv_flow)
    SimpleRecyclerView srvFlow;// 查询出来的该手机号码的套餐列表
    @Bind(R.id.ll_holder)
    LinearLayout llHolder;
    @Bind(R.id.tv_holder)
    TextView tvHolder;
    @Bind(R.id.v_divider_2)
    View vDivider2;

    /**
     * Cells currently shown in srvFlow. The list is cleared together with srvFlow.removeAllCells
     * so the two stay in step.
     */
    List<FlowTextCell> cells = new ArrayList<>();
    /**
     * Cell view holders obtained from FlowTextCell. Every reset loop restyles each of them back to
     * the unselected border and colours.
     */
    List<FlowTextCell.ViewHolder> containers = FlowTextCell.getAllContainer();
    @Bind(R.id.rl_flowGlobal)
    RelativeLayout rlGlobal;
    @Bind(R.id.tv_priceSaleGlobal)
    TextView tvPriceSaleGlobal;
    @Bind(R.id.tv_priceRawGlobal)
    TextView tvPriceRawGlobal;
    @Bind(R.id.sb_buyGlobal)
    StateButton sbBuyGlobal;//超级流量购买
    @Bind(R.id.rl_flowLocal)
    RelativeLayout rlLocal;
    @Bind(R.id.tv_priceSaleLocal)
    TextView tvPriceSaleLocal;
    @Bind(R.id.tv_priceRawLocal)
    TextView tvPriceRawLocal;
    @Bind(R.id.sb_buyLocal)
    StateButton sbBuyLocal;//省内通用流量购买
    @Bind(R.id.sv_flow)
    ScrollView svFlow;// 使能向下滚动

    /**
     * Request code passed to startActivityForResult by pickContact and matched in
     * onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT = 10085;

    /**
     * Preference key under which the set of previously used numbers is stored.
     */
    private static final String PREFS_PHONE_HISTORY = "PhoneHistory";
    /**
     * In-memory copy of the saved numbers. addPhoneInput adds to it and writes the whole set back,
     * and it supplies the field's suggestion adapter.
     */
    private Set<String> phoneHistory;

    /**
     * Loading indicator shown while either network request runs, and dismissed in their onNext and
     * onError.
     */
    CatLoadingView catLoadingView;
    /**
     * Kept so a later onCreateView can remove it before attaching a new watcher.
     */
    private TextWatcher phoneWatcher;


    /**
     * Sets up the phone field on every call, even when the cached view is reused: suggestions,
     * Enter handling and the text watcher. The final setText with the saved account fires the
     * watcher, so a valid stored account starts a package lookup at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_flow, container, false);
            ButterKnife.bind(this, view);
        }


        // Hides the host activity's header bar. The cast requires the activity's layout to contain
        // fl_header_bar as a FrameLayout.
        FrameLayout headerBar = (FrameLayout) getActivity().findViewById(R.id.fl_header_bar);
        headerBar.setVisibility(View.GONE);

        // A fresh indicator is made on each call; getFlows and fetchWxPayPrepareId show whichever
        // one this field holds.
        catLoadingView = new CatLoadingView();

        // An empty set is the default when nothing has been saved, so the suggestion list then
        // starts empty.
        phoneHistory = SharedPreferenceUtil.getInstance().getStringSet(PREFS_PHONE_HISTORY, new HashSet<>());
        ArrayAdapter<String> phoneHistoryAdapter;
        phoneHistoryAdapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_list_item_1, phoneHistory.toArray(new String[phoneHistory.size()]));
        etPhone.setAdapter(phoneHistoryAdapter);

        // Enter on key down saves the current text to history and consumes the key; addPhoneInput
        // keeps only new, valid numbers. Other keys pass through unhandled.
        etPhone.setOnKeyListener((v, keyCode, event) -> {
            boolean handled = false;
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                addPhoneInput(etPhone.getText().toString());
                handled = true;
            }
            return handled;
        });

        // A reused view keeps its watcher: the earlier one is taken off before this one goes on.
        etPhone.removeTextChangedListener(phoneWatcher);
        // Reacts in onTextChanged; the other two callbacks do nothing.
        etPhone.addTextChangedListener(phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A lookup starts only when the length is exactly 11 and Util.checkPhoneNumber
                // accepts the text. For example, the 11th digit typed triggers getFlows, while 10
                // digits fall to the reset branch.
                if (charSequence.length() == 11 && Util.checkPhoneNumber(etPhone.getText().toString())) {
                    getFlows(etPhone.getText().toString());
                    llHolder.setVisibility(View.GONE);
                    tvHolder.setVisibility(View.GONE);
                    Util.closeInputMethod(getContext(), etPhone);
                } else {
                    // Any other text resets the screen: placeholders shown, divider and both price
                    // panels hidden, operator label back to its prompt, list and cells emptied,
                    // and highlights cleared.
                    llHolder.setVisibility(View.VISIBLE);
                    tvHolder.setVisibility(View.VISIBLE);
                    vDivider2.setVisibility(View.GONE);
                    rlGlobal.setVisibility(View.GONE);
                    rlLocal.setVisibility(View.GONE);
                    tvCorp.setText("（请输入）");
                    srvFlow.removeAllCells();
                    cells.clear();

                    for (FlowTextCell.ViewHolder container : containers) {
                        container.getContainer().setBackground(getResources().getDrawable(R.drawable.text_flow_border));
                        container.getTvFlow().setTextColor(getResources().getColor(R.color.home_super_flow));
                        container.getTvPrice().setTextColor(getResources().getColor(R.color.home_super_flow));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The default is an empty string, which leaves the field blank and the reset branch in
        // effect.
        String account = SharedPreferenceUtil.getInstance().getString("userAccount", "");
        etPhone.setText(account);
        return view;
    }


    /**
     * Shared click handler for the contact-pick row and the recharge-history row, chosen by view
     * id.
     */
    @OnClick({R.id.ll_pick, R.id.ll_rechargeHistory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pick:
                // Asks for READ_CONTACTS at run time. The system picker opens only when the
                // permission is granted; otherwise a top alert explains why it is needed.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(granted -> {
                            if (granted) {/**获取权限成功，跳转到系统的contact*/
                                pickContact();
                            } else {/**获取权限失败，给出提示*/
                                ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "亲，只有得到您的允许，才能读取通讯录", R.color.colorAccent);
                            }
                        });
                break;
            case R.id.ll_rechargeHistory:/**跳转到充值记录页*/
                Intent i = new Intent(getContext(), OrderListActivity.class);
                startActivity(i);
                break;
        }
    }


    /**
     * Queries the packages for mobile and rebuilds the list. The subscription is bound to the
     * fragment's DESTROY event, so no result is delivered after that. A non-zero status only logs
     * the server message and leaves the list and panels as they were.
     */
    private void getFlows(String mobile) {
        catLoadingView.show(getActivity().getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance().mobilePackage(mobile)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SimpleSubscriber<FlowAPI>() {
                    @Override
                    public void onNext(FlowAPI flowApi) {
                        catLoadingView.dismiss();
                        int statusCode = flowApi.status;
                        // Status 0 means success. The operator name from resultMix is then shown
                        // in brackets beside the field.
                        if (statusCode == 0) {
                            tvCorp.setText("（" + flowApi.resultMix.corp + "）");

                            List<FlowAPI.ResultEntity> globalFlows = flowApi.resultMix.global;
                            List<FlowAPI.ResultEntity> localFlows = flowApi.resultMix.local;
                            PLog.d(TAG, "push global flows size: " + globalFlows.size());
                            PLog.d(TAG, "push local flows size: " + localFlows.size());
                            // Cells are built only from the global list. When that list is empty
                            // nothing is rebuilt, and the local list is never shown. Both panels
                            // stay hidden until a cell is tapped.
                            if (globalFlows.size() > 0) {
                                rlGlobal.setVisibility(View.GONE);
                                rlLocal.setVisibility(View.GONE);
                                srvFlow.removeAllCells();
                                cells.clear();
                                vDivider2.setVisibility(View.VISIBLE);

                                for (FlowAPI.ResultEntity flow : globalFlows) {
                                    FlowTextCell cell = new FlowTextCell(flow);
                                    // A tap looks for a local package with the same flowPackage,
                                    // shows the global price panel, wires both buy buttons for
                                    // this item, highlights the tapped cell and scrolls down.
                                    cell.setOnCellClickListener2(new SimpleCell.OnCellClickListener2<FlowTextCell, FlowTextCell.ViewHolder, FlowAPI.ResultEntity>() {
                                        @Override
                                        public void onCellClicked(FlowTextCell flowTextCell, FlowTextCell.ViewHolder viewHolder, FlowAPI.ResultEntity item) {
                                            // The loop stops at the first local entry whose
                                            // flowPackage equals the tapped item's. Each
                                            // non-matching entry before it hides the local panel,
                                            // so the panel ends up shown only when a match exists.
                                            // With an empty local list the panel is left
                                            // untouched.
                                            if (localFlows.size() > 0) {
                                                for (final FlowAPI.ResultEntity flowLocal : localFlows) {
                                                    if (flowLocal.flowPackage.equals(item.flowPackage)) {
                                                        rlLocal.setVisibility(View.VISIBLE);

                                                        // Sale price is price times discount, passed to
                                                        // Util.round with 2. For example, price 30 and
                                                        // discount 0.85 give 25.5. The raw price is shown
                                                        // unrounded after 原价.
                                                        double salePrice = flowLocal.price * flowLocal.discount;
                                                        tvPriceSaleLocal.setText(String.valueOf(Util.round(salePrice, 2)) + "元");
                                                        tvPriceRawLocal.setText("原价" + flowLocal.price + "元");

                                                        // setOnClickListener replaces any earlier listener,
                                                        // so the button pays for the local package of the
                                                        // most recent matching tap.
                                                        sbBuyLocal.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Buying saves the current number to history before
                                                                // the dialog opens.
                                                                addPhoneInput(String.valueOf(etPhone.getText()));

                                                                // Bottom-anchored pay dialog built from dialog_pay.
                                                                // It can be cancelled, and its close text dismisses
                                                                // it.
                                                                Holder holder = new ViewHolder(R.layout.dialog_pay);
                                                                final DialogPlus dialog = DialogPlus.newDialog(getContext())
                                                                        .setContentHolder(holder)
                                                                        .setGravity(Gravity.BOTTOM)
                                                                        .setCancelable(true)
                                                                        .create();
                                                                TextView tvClose = (TextView) holder.getInflatedView().findViewById(R.id.tv_payClose);
                                                                tvClose.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                TextView tvTotal = (TextView) holder.getInflatedView().findViewById(R.id.tv_total);
                                                                // Recomputed the same way as the panel price, so the
                                                                // dialog total matches the price shown.
                                                                double salePrice = flowLocal.price * flowLocal.discount;
                                                                tvTotal.setText("¥" + String.valueOf(Util.round(salePrice, 2)));

                                                                TextView tvOrderInfo = (TextView) holder.getInflatedView().findViewById(R.id.tv_orderInfo_right);
                                                                // The scope label comes from corpType: 全国 gives 全国通用
                                                                // and 本地 gives 省内通用. If both appear the second check
                                                                // wins; if neither appears the label stays empty.
                                                                String scopeLabel = "";
                                                                if (flowLocal.corpType.contains("全国")) {
                                                                    scopeLabel = "全国通用";
                                                                }
                                                                if (flowLocal.corpType.contains("本地")) {
                                                                    scopeLabel = "省内通用";
                                                                }
                                                                // Order line: operator, 流量充值, package name and scope
                                                                // label.
                                                                tvOrderInfo.setText(flowApi.resultMix.corp + "流量充值 " +
                                                                        flowLocal.name + " " + scopeLabel);

                                                                StateButton sbPay = (StateButton) holder.getInflatedView().findViewById(R.id.sb_pay);
                                                                sbPay.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // Order parameters: the package id, the number in
                                                                        // the field when Pay is tapped (not necessarily the
                                                                        // one that was queried), the saved account and the
                                                                        // saved registration id. A missing preference is
                                                                        // sent as the word missing.
                                                                        HashMap<String, Object> params = new HashMap<>();
                                                                        params.put("flowId", String.valueOf(flowLocal.id));
                                                                        params.put("phoneNumber", String.valueOf(etPhone.getText()));
                                                                        String userAccount = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
                                                                        params.put("advertisingId", userAccount);
                                                                        String rid = SharedPreferenceUtil.getInstance().getString("registrationId", "missing");
                                                                        params.put("jpushRegisterId", rid);
                                                                        // Creates and registers the WeChat API handle that
                                                                        // fetchWxPayPrepareId later uses to launch payment.
                                                                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                                                                        api.registerApp("YOUR_WX_APP_ID");
                                                                        fetchWxPayPrepareId(params, api);
                                                                        // The dialog closes right away; the request outcome
                                                                        // is reported by fetchWxPayPrepareId.
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        });
                                                        // Leaves the loop after the first match so later
                                                        // entries cannot hide the panel again.
                                                        break;
                                                    } else {
                                                        // A non-matching entry hides the panel; it is shown
                                                        // again only if a later entry matches.
                                                        rlLocal.setVisibility(View.GONE);
                                                    }
                                                }
                                            }

                                            // The global panel is shown for every tapped item,
                                            // whether or not a local match was found.
                                            rlGlobal.setVisibility(View.VISIBLE);

                                            // Same price rule as the local panel, applied to the
                                            // tapped item's price and discount.
                                            double salePrice = item.price * item.discount;
                                            tvPriceSaleGlobal.setText(String.valueOf(Util.round(salePrice, 2)) + "元");
                                            tvPriceRawGlobal.setText("原价" + item.price + "元");

                                            // Same dialog and order flow as the local buy button,
                                            // but for the tapped global item.
                                            sbBuyGlobal.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    addPhoneInput(String.valueOf(etPhone.getText()));

                                                    Holder holder = new ViewHolder(R.layout.dialog_pay);
                                                    final DialogPlus dialog = DialogPlus.newDialog(getContext())
                                                            .setContentHolder(holder)
                                                            .setGravity(Gravity.BOTTOM)
                                                            .setCancelable(true)
                                                            .create();
                                                    TextView tvClose = (TextView) holder.getInflatedView().findViewById(R.id.tv_payClose);
                                                    tvClose.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    TextView tvTotal = (TextView) holder.getInflatedView().findViewById(R.id.tv_total);
                                                    double salePrice = item.price * item.discount;
                                                    tvTotal.setText("¥" + String.valueOf(Util.round(salePrice, 2)));

                                                    TextView tvOrderInfo = (TextView) holder.getInflatedView().findViewById(R.id.tv_orderInfo_right);
                                                    String scopeLabel = "";
                                                    if (item.corpType.contains("全国")) {
                                                        scopeLabel = "全国通用";
                                                    }
                                                    if (item.corpType.contains("本地")) {
                                                        scopeLabel = "省内通用";
                                                    }
                                                    tvOrderInfo.setText(flowApi.resultMix.corp + "流量充值 " + item.name + " " + scopeLabel);

                                                    StateButton sbPay = (StateButton) holder.getInflatedView().findViewById(R.id.sb_pay);
                                                    sbPay.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            //handle wx pay
                                                            HashMap<String, Object> params = new HashMap<>();
                                                            // flowId here is the tapped global item's id.
                                                            params.put("flowId", String.valueOf(item.id));
                                                            params.put("phoneNumber", String.valueOf(etPhone.getText()));
                                                            String userAccount = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
                                                            params.put("advertisingId", userAccount);
                                                            String rid = SharedPreferenceUtil.getInstance().getString("registrationId", "missing");
                                                            params.put("jpushRegisterId", rid);
                                                            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                                                            api.registerApp("YOUR_WX_APP_ID");
                                                            fetchWxPayPrepareId(params, api);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            });

                                            // Clears every highlight first so only the tapped cell
                                            // ends up selected.
                                            for (FlowTextCell.ViewHolder container : containers) {
                                                container.getContainer().setBackground(getResources().getDrawable(R.drawable.text_flow_border));
                                                container.getTvFlow().setTextColor(getResources().getColor(R.color.home_super_flow));
                                                container.getTvPrice().setTextColor(getResources().getColor(R.color.home_super_flow));
                                            }

                                            // The selected border goes on the child tagged with
                                            // item.id inside the tapped holder. If no such child
                                            // is found, the cell stays unhighlighted.
                                            if (viewHolder.getContainer().findViewWithTag(item.id) != null) {
                                                viewHolder.getContainer().findViewWithTag(item.id)
                                                        .setBackground(getResources().getDrawable(R.drawable.text_flow_border_select));
                                                viewHolder.getTvFlow().setTextColor(Color.WHITE);
                                                viewHolder.getTvPrice().setTextColor(Color.WHITE);
                                            }
                                            // Scrolls the page to its bottom after 500 ms, once
                                            // the panels just made visible have had time to be
                                            // laid out.
                                            svFlow.postDelayed(() -> svFlow.fullScroll(View.FOCUS_DOWN), 500);
                                        }
                                    });
                                    cells.add(cell);
                                }
                                // All cells are added in one call after the loop, in the order of
                                // the global list.
                                srvFlow.addCells(cells);
                            }
                        } else {
                            PLog.d(TAG, "Msg ==> " + flowApi.message);
                        }
                    }

                    // A failed request closes the loader and shows a retry alert, leaving the list
                    // as it was.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        catLoadingView.dismiss();
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                    }
                });
    }

    /**
     * Nothing is loaded lazily here; the package list is driven by the phone field's watcher.
     */
    @Override
    protected void lazyLoad() {

    }


    /**
     * Opens the system picker limited to phone-number rows, so the returned Uri points at a row
     * that has a NUMBER column.
     */
    private void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContactIntent, RESULT_PICK_CONTACT);
    }

    /**
     * Handles only an OK result carrying RESULT_PICK_CONTACT. A cancelled or failed result is just
     * logged.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            PLog.e(TAG, "Failed to pick contact");
        }
    }

    /**
     * Reads the NUMBER column of the picked row, cleans it and puts it in the field. That fires
     * the watcher, which queries packages when the result is a valid 11-character number.
     */
    private void contactPicked(Intent data) {
        Uri contactUri = data.getData();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};//联系人信息
        Cursor cursor = getActivity().getContentResolver().query(contactUri, projection, null, null, null);
        // Only the first row of the query result is read.
        cursor.moveToFirst();

        int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String number = cursor.getString(column);
        cursor.close();

        PLog.d(TAG, "Pick Phone number: " + number);

        // Null or empty numbers are ignored. Cleaning example: +86 138-1234-5678 loses its spaces,
        // then +86, then any remaining plus signs and hyphens, leaving 13812345678.
        if (number != null && number.length() > 0) {
            // 去除空白、国家码、加号和连字符
            number = number.trim().replaceAll("\\s+", "").replace("+86", "").replace("+", "").replace("-", "");
            PLog.d(TAG, "Pick Phone number len: " + number.length());
            etPhone.setText(number);
            // Focus and keyboard are dropped so the filled-in number and the results stay in view.
            etPhone.clearFocus();
            Util.closeInputMethod(getContext(), etPhone);

            // Clears any cell highlight left over from the previous number.
            for (FlowTextCell.ViewHolder container : containers) {
                container.getContainer().setBackground(getResources().getDrawable(R.drawable.text_flow_border));
                container.getTvFlow().setTextColor(getResources().getColor(R.color.home_super_flow));
                container.getTvPrice().setTextColor(getResources().getColor(R.color.home_super_flow));
            }
        }
    }


    /**
     * Runs when the fragment is destroyed. Clearing the holder list keeps old holders out of later
     * reset loops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holders belong to this screen's list.
        containers.clear();
    }

    /**
     * Shows the placeholder row and text when the field is empty after creation, for example when
     * no account was saved.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (etPhone != null && TextUtils.isEmpty(etPhone.getText())) {
            llHolder.setVisibility(View.VISIBLE);
            tvHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a number to history only when it is new and passes Util.checkPhoneNumber; duplicates
     * and invalid input change nothing. The suggestion adapter is rebuilt from the whole set, and
     * the set is saved under PREFS_PHONE_HISTORY.
     */
    final void addPhoneInput(String input) {
        if (!phoneHistory.contains(input) && Util.checkPhoneNumber(input)) {
            phoneHistory.add(input);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    getContext(), android.R.layout.simple_list_item_1, phoneHistory.toArray(new String[phoneHistory.size()]));
            etPhone.setAdapter(adapter);
            SharedPreferenceUtil.getInstance().putStringSet(PREFS_PHONE_HISTORY, phoneHistory);
        }
    }


    /**
     * 生成微信预支付Id
     * 第一个参数是下单所需的参数
     * 第二个参数是微信api的代理对象
     */
    final void fetchWxPayPrepareId(HashMap<String,Object> param,IWXAPI api) {
        // Sends the order parameters to get a prepay result and, on success, hands a PayReq to
        // WeChat through api. Like getFlows, the subscription is bound to the DESTROY event.
        catLoadingView.show(getActivity().getSupportFragmentManager(), "");
        RetrofitSingleton.getInstance().fetchWxPrepay(param).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new SimpleSubscriber<WxUniformAPI>() {
            @Override
            public void onNext(WxUniformAPI wxUniformAPI) {
                catLoadingView.dismiss();
                // Status 0 with resultCode SUCCESS launches payment. Status 0 with any other
                // resultCode shows nothing, and any other status shows a server alert.
                switch (wxUniformAPI.status){
                    case 0:
                        if (wxUniformAPI.result.resultCode.equals("SUCCESS")) {
                            PLog.d(TAG,"Wx pay sign ==> "+ wxUniformAPI.result.sign);
                            // Every PayReq field, including sign, is copied from the server
                            // response; mchId becomes partnerId.
                            PayReq req = new PayReq();
                            req.appId = wxUniformAPI.result.appId;
                            req.partnerId = wxUniformAPI.result.mchId;
                            req.prepayId = wxUniformAPI.result.prepayId;
                            req.nonceStr = wxUniformAPI.result.nonceStr;
                            req.timeStamp = wxUniformAPI.result.timestamp;
                            req.packageValue = wxUniformAPI.result.packageValue;
                            req.sign = wxUniformAPI.result.sign;
                            // sendReq hands the request to WeChat; the payment result is not
                            // received in this method.
                            api.sendReq(req);

                            if (catLoadingView.isVisible()) {
                                catLoadingView.dismiss();
                            }
                        }
                        break;
                    default:
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请稍后重试！", R.color.colorAccent);
                }

            }

            // A failed request closes the loader and shows a request-error alert.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                catLoadingView.dismiss();
                ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "请求出错，请稍后重试！", R.color.colorAccent);
            }
        });
    }

}
