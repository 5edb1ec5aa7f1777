/*
 * Lists the addresses from DataManager in a RecyclerView through an AddressesAdapter with this
 * fragment as its listener. The list is reloaded on sticky DataChangedEvent, AddressDeletedEvent
 * and ServiceDeletedEvent, all handled on the main thread, and each handler first passes its event
 * to e(). For a deletion it shows a Snackbar whose cancel action resets ids to -1, saves the
 * object again through DataManager and reloads the list.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.adapter.AddressesAdapter;
import com.blogspot.zenravia.b.DataManager;
import com.blogspot.zenravia.c.a.Account;
import com.blogspot.zenravia.c.a.Service;
import com.blogspot.zenravia.c.b.AddressDeletedEvent;
import com.blogspot.zenravia.c.b.DataChangedEvent;
import com.blogspot.zenravia.c.b.ServiceDeletedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class AddressesFragment extends BaseFragment
        implements AddressesAdapter.AddressListener {

    /**
     * Created in onViewCreated; refreshAddresses needs it, so events must not be handled before
     * then.
     */
    private AddressesAdapter adapter;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout vCoordinatorLayout;
    @BindView(R.id.list)
    RecyclerView vListAddresses;

    /**
     * Replaces the adapter's data with whatever DataManager returns at call time.
     */
    private void refreshAddresses() {
        adapter.setAddresses(DataManager.getInstance().getAddresses());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_addresses, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A vertical linear layout manager, built from the result of p().
        vListAddresses.setLayoutManager(new LinearLayoutManager(p()));
        adapter = new AddressesAdapter();
        // Registers this fragment for the AddressesAdapter.AddressListener callbacks.
        adapter.setListener(this);
        vListAddresses.setAdapter(adapter);
    }

    @OnClick(R.id.fab)
    @SuppressWarnings("unused")
    public void add() {
    }

    @Override
    public void onAddressSelected(Account address) {

    }

    @Override
    public void onServiceSelected(Service service) {
        DebugLog.debug("onServiceItemClick " + service.getId() + " " + service.getName() + " " + service.getAddressId());
        if (service.getId() == -1L) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final AddressDeletedEvent event) {
        EventBus.getDefault().e(event);
        refreshAddresses();
        // Html.fromHtml renders the markup in the formatted message that carries the deleted
        // address's name.
        Snackbar.make(vCoordinatorLayout, Html.fromHtml(getString(R.string.address_deleted, event.address.getName())), Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The undo marks the address and each of its services with -1, the id
                        // AddressFragment also treats as unsaved, before saveAddress stores them
                        // again.
                        event.address.setId(-1L);
                        for (Service service : event.address.getServices()) {
                            service.setId(-1L);
                        }
                        DataManager.getInstance().saveAddress(event.address);
                        refreshAddresses();
                    }
                })
                .b();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final ServiceDeletedEvent event) {
        EventBus.getDefault().e(event);
        refreshAddresses();
        DebugLog.debug("DeleteServiceEvent " + event.service);
        // Same Snackbar pattern as for a deleted address, using the service's name.
        Snackbar.make(vCoordinatorLayout, Html.fromHtml(getString(R.string.service_deleted, event.service.getName())), Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the service as unsaved (-1) before saveService stores it again.
                        event.service.setId(-1L);
                        DataManager.getInstance().saveService(event.service);
                        refreshAddresses();
                    }
                })
                .b();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DataChangedEvent event) {
        EventBus.getDefault().e(event);
        // Reloads the list after any data change, such as a save in AddressFragment.
        refreshAddresses();
    }
}
