/*
 * Page fragment that shows the services of one category in a SimpleRecyclerView. newInstance
 * stores the category in the arguments and onCreate reads it back. Each onCreateView requests the
 * services of that type and replaces the list's cells when a successful, non-empty reply arrives.
 * The inflated view is cached in a field, so later onCreateView calls reuse it and only repeat the
 * request.
 */
package com.brinerex.vmon.modules.main.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.main.adapter.srv.ServiceItemCell;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentServicePager extends Fragment {
    private static final String ARG_CATEGORY = "category";
    /**
     * Stays -1 until onCreate reads the value that newInstance stored.
     */
    private int category = -1;

    /**
     * Inflated once and kept across onCreateView calls, so the pager reuses the same view and
     * binding.
     */
    private View view;

    @Bind(R.id.srv_service)
    SimpleRecyclerView srvService;

    /**
     * Cells built from the latest reply; they are cleared and refilled on each successful load.
     */
    List<ServiceItemCell> serviceCells = new ArrayList<>();

    public static FragmentServicePager newInstance(int category) {
        FragmentServicePager fragment = new FragmentServicePager();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentServicePager() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category that newInstance put in the arguments; getInt returns 0 if the key is
        // absent.
        category = getArguments().getInt(ARG_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls skip both and return the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_service_pager, container, false);
            ButterKnife.bind(this, view);

        }

        HashMap<String, Object> params = new HashMap<>();
        // The category goes to the server as a string under "type", so category 2 sends "2".
        params.put("type", String.valueOf(category));
        getServicesByType(params);



        return  view;
    }

    private void getServicesByType(HashMap<String, Object> param) {


        RetrofitSingleton.getInstance()
                .getServicesByType(param)
                .subscribe(new SimpleSubscriber<ServiceAPI>() {
                    @Override
                    public void onNext(ServiceAPI serviceAPI) {
                        int status = serviceAPI.status;
                        // An error status or an empty list leaves the current cells on screen, so
                        // a failed refresh does not blank the page.
                        if (status == 0 && serviceAPI.result.size() > 0) {
                            // Clearing both the view and the backing list before adding keeps
                            // repeated loads from duplicating rows.
                            srvService.removeAllCells();
                            serviceCells.clear();
                            for (ServiceAPI.ResultEntity service : serviceAPI.result) {
                                ServiceItemCell serviceCell = new ServiceItemCell(service);
                                serviceCells.add(serviceCell);
                            }

                            srvService.addCells(serviceCells);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only shows an alert, and the cells already on screen stay.
                        ToastUtil.showAlertTop(getActivity(), R.drawable.ic_action_clean, "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                });

    }
}
