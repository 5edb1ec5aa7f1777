/*
 * Shows a pager of pages with a running total beneath it, working in one of two modes picked by
 * DataManager.a().f(); in each mode the page index is kept separately in monthPosition or
 * servicePosition. y() resets both positions and rebuilds the pager whenever the account changes,
 * and updatePager's page listener recomputes the totals on each page change. The total view's
 * context menu, the fab and the EventBus subscribers all work on the utilities of the current
 * month or service. Any path that reads a service at servicePosition needs at least one service,
 * because it takes the position modulo the service count.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.adapter.MainPagerAdapter;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.Account;
import com.blogspot.zenravia.model.entity.Service;
import com.blogspot.zenravia.model.entity.Utility;
import com.blogspot.zenravia.model.event.PageSwitchEvent;
import com.blogspot.zenravia.model.event.ReloadEvent;
import com.blogspot.zenravia.model.event.UtilityClickEvent;
import com.blogspot.zenravia.model.event.UtilityDeleted;
import com.blogspot.zenravia.util.AmountCalculator;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.Navigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MainFragment extends BaseFragment {

    @BindView(R.id.coordinator_layout) CoordinatorLayout vCoordinatorLayout;
    @BindView(R.id.view_pager) ViewPager vViewPager;
    @BindView(R.id.total_view) RelativeLayout vTotalView;
    @BindView(R.id.tv_total) TextView vTotal;
    @BindView(R.id.tv_total_dif) TextView vTotalDif;

    /**
     * Both start at 200 in y(); the month page maps to a Calendar through
     * AppVersion.a(monthPosition), and the service page wraps through the modulo.
     */
    private int monthPosition;
    private int servicePosition;

    private Account account;

    /**
     * Replaces the adapter and restores the saved position for the current mode; the listener
     * writes the new position back into that same field, then refreshes the totals.
     */
    private void updatePager() {
        if (vViewPager != null) {
            vViewPager.b();
            vViewPager.setAdapter(new MainPagerAdapter(r()));
            vViewPager.setCurrentItem((DataManager.a().f()) ? monthPosition : servicePosition);
            vViewPager.a(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // EMPTY
                }

                @Override
                public void b(int position) {
                    if (DataManager.a().f()) {
                        monthPosition = position;
                    } else {
                        servicePosition = position;
                    }
                    updateTotals();
                }

                @Override
                public void a(int state) {
                    // EMPTY
                }
            });
        }
    }

    /**
     * In month mode, sums this month and the month before so AppVersion.a can build the difference
     * text; in service mode, sums all of the current service's utilities and shows no difference.
     */
    private void updateTotals() {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalPrev = BigDecimal.ZERO;

        if (DataManager.a().f()) {
            Calendar calendar = AppVersion.a(monthPosition);
            List<Utility> utilities = DataManager.a().a(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
            for (Utility utility : utilities) {
                total = total.add(AmountCalculator.a(utility, null, DataManager.a().c().h()));
            }
            calendar.add(Calendar.MONTH, -1);
            utilities = DataManager.a().a(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
            for (Utility utility : utilities) {
                totalPrev = totalPrev.add(AmountCalculator.a(utility, null, DataManager.a().c().h()));
            }
            vTotalDif.setText(AppVersion.a(total, totalPrev, DataManager.a().c().h(), DataManager.a().c().e()));
        } else {
            List<Service> services = DataManager.a().c().f();
            // Wraps the page index onto the list: with three services, position 200 picks index 2
            // (200 % 3). An empty list makes the modulo throw ArithmeticException.
            Service service = services.get(servicePosition % DataManager.a().c().f().size());
            List<Utility> utilities = DataManager.a().e(service.a());
            for (Utility utility : utilities) {
                total = total.add(AmountCalculator.a(utility, null, DataManager.a().c().h()));
            }
            vTotalDif.setText("");
        }

        vTotal.setText(getString(R.string.main_total, total, DataManager.a().c().e()));
        // Runs after both branches, so a zero or negative total always clears the difference text,
        // even in month mode.
        if (total.signum() <= 0) {
            vTotalDif.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTotalView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Menu item ids reuse the string resource ids, which is what the switch in
                // b(MenuItem) matches on.
                menu.add(0, R.string.share, 0, R.string.share);
                menu.add(0, R.string.utility_paid, 1, R.string.utility_paid);
            }
        });
    }

    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.share:
                if (Boolean.valueOf(false)) {
                    String message = null;
                    boolean isMonthMode = DataManager.a().f();

                    List<Utility> selectedUtilities;
                    if (isMonthMode) {
                        Calendar calendar = AppVersion.a(monthPosition);
                        selectedUtilities = DataManager.a().a(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
                        message = o().getResources().getStringArray(R.array.months)[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
                    } else {
                        Service service = DataManager.a().c().f().get(servicePosition % DataManager.a().c().f().size());
                        selectedUtilities = DataManager.a().e(service.a());
                        message = service.b();
                    }
                    for (Utility u : selectedUtilities) {
                        message += (isMonthMode)
                                ? "\n" + DataManager.a().c(u.b()).b()
                                : "\n" + q().getStringArray(R.array.months)[u.h()] + " " + u.g();
                        message += AppVersion.a(u);
                    }
                }
                return true;
            // Picks the same utilities as updateTotals, gives each one whose k() is null a new
            // Date via a(), saves it through DataManager.a().a, then rebuilds the pager so the
            // pages reload.
            case R.string.utility_paid: {
                boolean isMonthMode = DataManager.a().f();

                List<Utility> selectedUtilities;
                if (isMonthMode) {
                    Calendar calendar = AppVersion.a(monthPosition);
                    selectedUtilities = DataManager.a().a(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
                } else {
                    Service service = DataManager.a().c().f().get(servicePosition % DataManager.a().c().f().size());
                    selectedUtilities = DataManager.a().e(service.a());
                }
                for (Utility u : selectedUtilities) {
                    if (u.k() == null) {
                        u.a(new Date());
                        DataManager.a().a(u);
                    }
                }
                updatePager();
                return true;
            }

            default:
                return super.b(item);
        }
    }

    /**
     * account is only assigned in y(), so this needs y() to have run with DataManager.a().e() not
     * equal to 0.
     */
    @OnClick(R.id.fab) public void newUtilityClick() {
        Utility utility = new Utility();
        utility.c(account.a());
        Calendar calendar = AppVersion.a(monthPosition);
        utility.b(calendar.get(Calendar.MONTH));
        utility.a(calendar.get(Calendar.YEAR));
        if (DataManager.a().c().f().size() > 0) {
            Service service = new Service();
            // In month mode it picks the first service that has no utility yet in that month,
            // falling back to the first service; with services A, B and C where A and C already
            // have one, B is chosen.
            if (DataManager.a().f()) {
                List<Long> services = new ArrayList<>();
                List<Utility> utilities = DataManager.a().a(utility.h(), utility.g());
                for (Utility u : utilities) {
                    services.add(u.b());
                }
                service = DataManager.a().c().f().get(0);
                for (Service s : DataManager.a().c().f()) {
                    if (!services.contains(s.a())) {
                        service = s;
                        break;
                    }
                }
            } else {
                service = DataManager.a().c().f().get(servicePosition % DataManager.a().c().f().size());
            }
            utility.b(service.a());
        }
        Navigator.a(p(), utility);
    }

    @Subscribe public void onEvent(PageSwitchEvent event) {
        // Moves the pager by event.a pages relative to the current one, with a smooth scroll.
        vViewPager.a(vViewPager.getCurrentItem() + event.a, true);
    }

    @Subscribe public void onEvent(UtilityClickEvent event) {
        Navigator.a(p(), event.a);
    }

    @Subscribe public void onEvent(ReloadEvent event) {
        updatePager();
        updateTotals();
    }

    /**
     * Sticky and delivered on the main thread; the event is passed to EventBus.getDefault().e
     * before the totals refresh and the snackbar appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEventMainThread(final UtilityDeleted event) {
        EventBus.getDefault().e(event);
        updateTotals();
        String serviceName = DataManager.a().c(event.a.b()).b();
        Snackbar.make(vCoordinatorLayout, Html.fromHtml(getString(R.string.utility_deleted, serviceName)), Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel_2, new View.OnClickListener() {
                    // The undo action sets a(-1L) on the deleted utility, saves it again, then
                    // rebuilds both the pager and the totals.
                    @Override
                    public void onClick(View v) {
                        event.a.a(-1L);
                        DataManager.a().a(event.a);
                        updatePager();
                        updateTotals();
                    }
                })
                .b();
    }

    @OnClick(R.id.total_view)
    public void totalViewClick(final View view) {
        view.showContextMenu();
    }

    @Override
    public void y() {
        super.y();
        // Does nothing when DataManager.a().e() is 0; the pager is rebuilt only on the first run
        // or when the account's a() differs from the stored one, but the totals refresh on every
        // call.
        if (DataManager.a().e() != 0) {
            if (account == null || account.a() != DataManager.a().c().a()) {
                account = DataManager.a().c();
                monthPosition = 200;
                servicePosition = 200;
                updatePager();
            }
            updateTotals();
        }
    }
}
