package com.blogspot.zenravia.ui.charts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import app.billing.tariff.NumberFormatter;
import app.chart.ChartTab2Fragment;
import app.chart.ChartTab3Fragment;
import app.chart.ChartTab4Fragment;
import app.chart.ChartTabFragment;
import app.chart.ChartTabFragment2;
import dagger.hilt.android.AndroidEntryPoint;

/**
 * The charts screen: the five chart tabs in a pager, for the address and period chosen above
 * them. The tabs share this fragment's ChartsViewModel, so each shows its part of one
 * computation, and a value picked on a pie comes back here as a message.
 */
@AndroidEntryPoint
public class ChartsFragment extends Hilt_ChartsFragment {

    Button vAddress;
    Button vPeriod;
    TabLayout vTabs;
    ViewPager2 vViewPager;

    private ChartsViewModel viewModel;

    public ChartsFragment() {
        super(R.layout.fragment_charts);
    }

    /**
     * The way here from the main screen's toolbar and drawer.
     */
    public static NavDirections directions() {
        return new ActionOnlyNavDirections(R.id.action_global_ChartsFragment);
    }

    /**
     * 0 is the pie of services, 1 the monthly bars, 2 the lines of change, 3 the usage list and 4
     * the seasons.
     */
    private static Fragment createTab(final int position) {
        switch (position) {
            case 0:
                return new ChartTabFragment2();
            case 1:
                return new ChartTab2Fragment();
            case 2:
                return new ChartTab3Fragment();
            case 3:
                return new ChartTab4Fragment();
            default:
                return new ChartTabFragment();
        }
    }

    private void showState(final ChartsViewModel.UiState state) {
        vAddress.setText(state.getAddress().getName());
        vPeriod.setText(NumberFormatter.formatPeriod(requireContext(), state.getPeriod()));
    }

    /**
     * The view model changes the address inside its state without a new emission, so the button
     * takes the chosen name here.
     */
    private void onAddressClick() {
        final ChartsViewModel.UiState state = viewModel.getUiStateFlow().getValue();
        if (state == null) return;
        final List<Address> addresses = state.getAddresses();
        final String[] names = new String[addresses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = addresses.get(i).getName();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> {
                    vAddress.setText(names[which]);
                    viewModel.onAddressClick(addresses.get(which).getId());
                })
                .show();
    }

    private void onPeriodClick() {
        new AlertDialog.Builder(requireContext())
                .setItems(R.array.chart_periods, (dialog, which) -> viewModel.setPeriod(which))
                .show();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ChartsViewModel.class);
        setupToolbar(getString(R.string.charts), null, R.drawable.ic_back);

        vAddress = view.findViewById(R.id.b_address);
        vPeriod = view.findViewById(R.id.b_period);
        vTabs = view.findViewById(R.id.tab_layout);
        vViewPager = view.findViewById(R.id.view_pager);

        // The tabs live in the child fragment manager and follow the view's lifecycle.
        vViewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle()) {
            @Override
            public int getItemCount() {
                return 5;
            }

            @Override
            public Fragment createFragment(final int position) {
                return createTab(position);
            }
        });
        final String[] titles = getResources().getStringArray(R.array.chart_tabs);
        new TabLayoutMediator(vTabs, vViewPager, (tab, position) -> tab.setText(titles[position])).attach();
        vViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                viewModel.onPageSelected(position);
            }
        });

        // A pie slice picked in a tab comes back under these keys, as its formatted sum.
        getChildFragmentManager().setFragmentResultListener("tab_fragment", getViewLifecycleOwner(),
                (key, result) -> showSnackbar(result.getString("result_message", "")));

        vAddress.setOnClickListener(v -> onAddressClick());
        vPeriod.setOnClickListener(v -> onPeriodClick());
        viewModel.getUiStateFlow().observe(getViewLifecycleOwner(), this::showState);
        viewModel.logScreenView();
    }
}
