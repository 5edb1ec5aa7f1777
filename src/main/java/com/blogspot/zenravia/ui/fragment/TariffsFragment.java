/*
 * Lists tariffs from DataManager in a RecyclerView and reloads the list when a sticky
 * tariff-changed or tariff-deleted event arrives on the main thread. onViewCreated builds the
 * adapter and does the first load; both event handlers reload through that same adapter. On
 * deletion a Snackbar is built with an action that sets the tariff's status to 1, saves it and
 * reloads.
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
import com.blogspot.zenravia.adapter.TariffsAdapter;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entities.Tariff;
import com.blogspot.zenravia.model.events.TariffChangedEvent;
import com.blogspot.zenravia.model.events.TariffDeletedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class TariffsFragment extends BaseFragment implements TariffsAdapter.TariffListener {
	@BindView(R.id.coordinator_layout)
	CoordinatorLayout vCoordinatorLayout;
	@BindView(R.id.list)
	RecyclerView vListTariffs;

	private TariffsAdapter adapter;

	/**
	 * Replaces the adapter's list with DataManager's current tariffs; adapter is created in
	 * onViewCreated, so this only works after that.
	 */
	private void loadTariffs() {
		adapter.setTariffs(DataManager.getInstance().getTariffs());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tariffs, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// Tells RecyclerView that adapter changes never change the list view's own size, letting
		// it skip re-measuring on updates.
		vListTariffs.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(p());
		vListTariffs.setLayoutManager(layoutManager);
		adapter = new TariffsAdapter();
		adapter.setListener(this);
		vListTariffs.setAdapter(adapter);
		loadTariffs();
	}

	@OnClick(R.id.fab)
	public void newTariffClick() {
	}

	@Override
	public void onTariffSelected(Tariff tariff) {
	}

	/**
	 * sticky delivers the latest event even if it was posted before subscription; MAIN is needed
	 * because the handler touches views. EventBus chooses between the two same-named handlers by
	 * parameter type.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventMainThread(final TariffDeletedEvent event) {
		EventBus.a().e(event);
		loadTariffs();
		// The string resource is formatted with the tariff's name and then parsed as HTML, so
		// markup in the resource shows as styled text.
		Snackbar snackbar = Snackbar.make(vCoordinatorLayout, Html.fromHtml(getString(R.string.tariff_deleted, event.tariff.getName())), Snackbar.LENGTH_LONG)
				.setAction(R.string.cancel_2, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The action reuses the Tariff object carried by the event, changing and
						// saving that same instance.
						event.tariff.setStatus(1);
						DataManager.getInstance().saveTariff(event.tariff);
						loadTariffs();
					}
				});
		snackbar.b();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventMainThread(final TariffChangedEvent event) {
		EventBus.a().e(event);
		loadTariffs();
	}
}
