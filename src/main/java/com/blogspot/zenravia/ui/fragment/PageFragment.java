/*
 * Shows a list page in one of two modes picked by DataManager.a().f(): a month page built from the
 * stored month and year, or a service page built from the stored Service. The two factories put
 * these values into the arguments Bundle, a(Bundle) reads them back, and y() builds a new adapter
 * and layout manager for the bound RecyclerView each time it runs.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.adapter.MonthPageAdapter;
import com.blogspot.zenravia.adapter.ServicePageAdapter;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.Service;

public class PageFragment extends BaseFragment {

    @BindView(R.id.rv_list) RecyclerView list;
    RecyclerView.Adapter adapter;

    Service service;
    private int selectedMonth;
    private int selectedYear;

    /**
     * Used for service pages; the Service is stored under its class name, which is the key
     * a(Bundle) reads.
     */
    public static PageFragment newInstance(Service service, int selectedMonth, int selectedYear) {
        PageFragment f = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable(Service.class.getName(), service);
        args.putInt("selectedMonth", selectedMonth);
        args.putInt("selectedYear", selectedYear);
        f.g(args);
        return f;
    }

    /**
     * Stores no Service, so the service field stays null; such pages only work while
     * DataManager.a().f() is true.
     */
    public static Fragment newMonthInstance(int selectedMonth, int selectedYear) {
        PageFragment f = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("selectedMonth", selectedMonth);
        args.putInt("selectedYear", selectedYear);
        f.g(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        service = (Service) m().getSerializable(Service.class.getName());
        // Missing values fall back to -1.
        selectedMonth = m().getInt("selectedMonth", -1);
        selectedYear = m().getInt("selectedYear", -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void y() {
        super.y();
        if (DataManager.a().f()) {
            adapter = new MonthPageAdapter(DataManager.a().c(), selectedMonth, selectedYear);
        } else {
            // Reloads the service by its a() id, falling back to the first service if the lookup
            // returns null; this needs a non-null stored service and at least one service in the
            // list.
            service = DataManager.a().c(service.a());
            if (service == null) {
                service = DataManager.a().c().f().get(0);
            }
            adapter = new ServicePageAdapter(service);
        }
        list.setLayoutManager(new LinearLayoutManager(p()));
        list.setAdapter(adapter);
    }
}
