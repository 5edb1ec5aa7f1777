/*
 * Shows a list of addresses, each row holding its own nested list of services. setAddresses
 * replaces the data and redraws every row. Each AddressViewHolder bind fills the address views,
 * gives its inner RecyclerView a fresh ServicesAdapter, and wires throttled click handlers. Clicks
 * look up the item by the holder's current position when the click happens, and both the outer and
 * the inner adapters report to the one Listener passed to the constructor.
 */
package com.blogspot.zenravia.ui.addresses;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.tariff.NumberFormatter;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.Service;
import com.google.android.material.button.MaterialButton;

import app.model.AddressWithServices;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder receives the base
 * ViewHolder and must cast it.
 */
public final class AddressesAdapter extends RecyclerView.Adapter {
	@NonNull
	private final Listener listener;
	@NonNull
	private final List<AddressWithServices> addresses = new ArrayList<>();

	public AddressesAdapter(@NonNull Listener listener) {
		this.listener = listener;
	}

	@NonNull
	public Listener getListener() {
		return listener;
	}

	/**
	 * Clears, refills and signals a full change with no diffing, so every visible row is bound
	 * again.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public void setAddresses(@NonNull List<AddressWithServices> addressItems) {
		addresses.clear();
		addresses.addAll(addressItems);
		notifyDataSetChanged();
	}

	/**
	 * A non-static inner class, so its click handlers read the outer adapter's addresses and
	 * listener directly.
	 */
	public final class AddressViewHolder extends RecyclerView.ViewHolder {
		@Nullable
		private final LinearLayout addressLayout;
		@Nullable
		private final ImageView icon;
		@Nullable
		private final TextView title;
		@Nullable
		private final TextView comment;
		@Nullable
		private final RecyclerView servicesList;
		@Nullable
		private final MaterialButton addServiceButton;

		public AddressViewHolder(@NonNull View view) {
			super(view);
			addressLayout = view.findViewById(R.id.item_address_ll_address);
			icon = view.findViewById(R.id.item_address_iv_icon);
			title = view.findViewById(R.id.item_address_tv_title);
			comment = view.findViewById(R.id.item_address_tv_comment);
			servicesList = view.findViewById(R.id.item_address_rv_services);
			addServiceButton = view.findViewById(R.id.item_address_b_add_service);
		}

		public void bind(@NonNull AddressWithServices item) {
			NumberFormatter.loadImage(icon, item.getAddress().getImage());
			title.setText(item.getAddress().getName());
			comment.setText(item.getAddress().getComment());
			// The comment view is collapsed with GONE when the text is empty, so no blank gap is
			// left in the row.
			comment.setVisibility((item.getAddress().getComment().length() > 0) ? View.VISIBLE : View.GONE);
			NumberFormatter.setThrottledClickListener(addressLayout, view -> {
				// the holder may no longer be bound to a position
				Integer index = getBindingAdapterPosition();
				if (index == RecyclerView.NO_POSITION) index = null;
				if (index != null) {
					listener.onAddressClick(addresses.get(index).getAddress());
				}
				return Unit.INSTANCE;
			});
			// Each bind creates a new inner adapter and layout manager; a recycled holder replaces
			// the old ones rather than reusing them.
			final ServicesAdapter servicesAdapter = new ServicesAdapter();
			servicesList.setAdapter(servicesAdapter);
			servicesList.setLayoutManager(NumberFormatter.createLayoutManager(servicesList.getContext()));
			servicesAdapter.setServices(item.getServices());
			NumberFormatter.setThrottledClickListener(addServiceButton, view -> {
				Integer index = getBindingAdapterPosition();
				if (index == RecyclerView.NO_POSITION) index = null;
				if (index != null) {
					// Only the address id is passed on, unlike the row click above, which passes
					// the whole Address.
					listener.onAddServiceClick(addresses.get(index).getAddress().getId());
				}
				return Unit.INSTANCE;
			});
		}
	}

	/**
	 * Inner to AddressesAdapter, so getListener() in its holders resolves to the outer adapter's
	 * listener and service clicks reach the same Listener.
	 */
	public final class ServicesAdapter extends RecyclerView.Adapter {
		@NonNull
		private final List<Service> services = new ArrayList<>();

		@SuppressLint("NotifyDataSetChanged")
		public void setServices(@NonNull List<Service> services) {
			this.services.clear();
			this.services.addAll(services);
			notifyDataSetChanged();
		}

		public final class ServiceViewHolder extends RecyclerView.ViewHolder {
			@Nullable
			private final LinearLayout background;
			@Nullable
			private final ImageView icon;
			@Nullable
			private final TextView name;
			@Nullable
			private final TextView comment;

			public ServiceViewHolder(@NonNull View itemView) {
				super(itemView);
				background = itemView.findViewById(R.id.item_service_ll_background);
				icon = itemView.findViewById(R.id.item_service_iv_image);
				name = itemView.findViewById(R.id.item_service_tv_name);
				comment = itemView.findViewById(R.id.item_service_tv_comment);
			}

			public void bind(@NonNull Service service) {
				NumberFormatter.loadImage(icon, service.getImage());
				// Tints the loaded image with the service's own color value.
				icon.setColorFilter(service.getColor());
				name.setText(service.getName());
				comment.setText(service.getComment());
				comment.setVisibility(service.getComment().isEmpty() ?
						View.GONE : View.VISIBLE);
				NumberFormatter.setThrottledClickListener(background, view -> {
					// This index points into the inner adapter's services list, not into the outer
					// addresses list.
					Integer index = getBindingAdapterPosition();
					if (index == RecyclerView.NO_POSITION) index = null;
					if (index != null) {
						getListener().onServiceClick(services.get(index));
					}
					return Unit.INSTANCE;
				});
			}
		}

		@Override
		public int getItemCount() {
			return services.size();
		}

		@Override
		public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
			return new ServiceViewHolder(view);
		}

		/**
		 * The cast holds because onCreateViewHolder creates only ServiceViewHolder, whatever the viewType.
		 */
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			((ServicesAdapter.ServiceViewHolder) holder).bind(services.get(position));
		}
	}

	@Override
	public int getItemCount() {
		return addresses.size();
	}

	@Override
	public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
		return new AddressViewHolder(view);
	}

	/**
	 * The cast holds because onCreateViewHolder creates only AddressViewHolder, whatever the viewType.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((AddressViewHolder) holder).bind(addresses.get(position));
	}

	/**
	 * Receives the three user actions from both adapters: an address row click, a service row
	 * click, and the add-service button with the owning address id.
	 */
	public interface Listener {
		void onAddressClick(@NonNull Address address);

		void onServiceClick(@NonNull Service service);

		void onAddServiceClick(int addressId);
	}
}
