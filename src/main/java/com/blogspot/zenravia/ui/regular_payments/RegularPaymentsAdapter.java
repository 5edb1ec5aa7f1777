/*
 * Shows RegularPaymentData rows in a RecyclerView and reports a row tap to the ItemListener as
 * that row's RegularPayment. setItems replaces the whole backing list and redraws.
 * onCreateViewHolder inflates item_regular_payment, and onBindViewHolder passes the row at the
 * given index to the holder's bind. A tap does not keep the item that was bound; it reads the
 * holder's current position and looks the row up again through the static getItems accessor, so it
 * reports whatever the list holds at tap time.
 */
package com.blogspot.zenravia.ui.regular_payments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.RegularPayment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.pelretor.navigation.RegularPaymentData;

import app.billing.tariff.NumberFormatter;

/**
 * Raw RecyclerView.Adapter: the items list is untyped, so every read casts to RegularPaymentData,
 * and onBindViewHolder receives the base ViewHolder type and casts it down.
 */
public final class RegularPaymentsAdapter extends RecyclerView.Adapter {

    private final ItemListener listener;
    /**
     * The adapter's own copy of the rows; setItems refills it from the caller's list, so later
     * edits to that list are not seen until setItems is called again.
     */
    private final List items = new ArrayList<>();

    public RegularPaymentsAdapter(ItemListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Static so the view holder's click handler can read the current list by position at tap time.
     */
    public static final List getItems(RegularPaymentsAdapter adapter) {
        return adapter.items;
    }

    public final ItemListener getListener() {
        return listener;
    }

    public void bindItem(RegularPaymentViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
        holder.bind((RegularPaymentData) items.get(index));
    }

    @Override
    public RegularPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params for the inflated root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regular_payment, parent, false);
        Intrinsics.checkNotNull(view);
        return new RegularPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because onCreateViewHolder is the only place holders for this adapter are
        // created, and it creates only RegularPaymentViewHolder.
        this.bindItem((RegularPaymentViewHolder) holder, index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items.clear();
        this.items.addAll(items);
        // Redraws every row with no per-item diff; an empty list leaves the RecyclerView with no
        // rows.
        notifyDataSetChanged();
    }

    public interface ItemListener {
        void onPaymentClick(RegularPayment payment);
    }

    public final class RegularPaymentViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout background;
        private final TextView addressView;
        private final ImageView serviceIconView;
        private final TextView serviceView;

        private final TextView descriptionView;

        public RegularPaymentViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            background = itemView.findViewById(R.id.item_regular_payment_ll_background);
            addressView = itemView.findViewById(R.id.item_regular_payment_tv_address);
            serviceIconView = itemView.findViewById(R.id.item_regular_payment_iv_service_icon);
            serviceView = itemView.findViewById(R.id.item_regular_payment_tv_service);
            descriptionView = itemView.findViewById(R.id.item_regular_payment_tv_description);
        }

        /**
         * Returns Unit to match the listener lambda. When the holder has no valid adapter
         * position, getBindingAdapterPosition gives NO_POSITION and the tap is dropped rather than
         * indexing the list with -1.
         */
        private static final Unit handleClick(RegularPaymentsAdapter $this, RegularPaymentViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return Unit.INSTANCE;
            }
            $this.getListener().onPaymentClick(((RegularPaymentData) RegularPaymentsAdapter.getItems($this).get(position)).getRegularPayment());
            return Unit.INSTANCE;
        }

        public final void bind(RegularPaymentData item) {
            Intrinsics.checkNotNullParameter(item, "item");
            LinearLayout background = this.background;
            Intrinsics.checkNotNullExpressionValue(background, "vBackground");
            // The listener is set again on every bind, so a recycled holder resolves the tap by
            // its current position.
            NumberFormatter.setThrottledClickListener(background, it -> handleClick(RegularPaymentsAdapter.this, this, (View) it));
            addressView.setText(item.getAddress().getName());
            ImageView serviceIcon = this.serviceIconView;
            Intrinsics.checkNotNullExpressionValue(serviceIcon, "vServiceIcon");
            NumberFormatter.loadImage(serviceIcon, item.getService().getImage());
            // Tints the loaded icon with the service's colour.
            this.serviceIconView.setColorFilter(item.getService().getColor());
            // For example, a service named Water on a tariff named Standard shows "Water,
            // Standard".
            serviceView.setText(item.getService().getName() + ", " + item.getTariff().getName());
            String date = NumberFormatter.formatDate(item.getRegularPayment().getDate(), 0, NumberFormatter.getLocale(NumberFormatter.getContext(this)));
            int amount = item.getAmount();
            String days = "";
            // The days part appears only for a positive amount: 3 gives "3 " followed by the day
            // plural chosen for 3, while 0 or a negative amount leaves an empty string.
            if (amount > 0) {
                days = item.getAmount() + " " + NumberFormatter.getContext(this).getResources().getQuantityString(R.plurals.day, item.getAmount());
            }
            String description = days;
            String str = description;
            // The count part is appended after a space only when count is positive; with amount 0
            // and count 5 the text is " 5 " followed by reminders_hours, so it starts with a
            // space.
            if (item.getCount() > 0) {
                str = description + " " + item.getCount() + " " + NumberFormatter.getContext(this).getResources().getString(R.string.reminders_hours);
            }
            String durationText = str;
            // The formatted date fills the first argument of regular_payments_next_date and the
            // duration text the second.
            descriptionView.setText(NumberFormatter.getContext(this).getString(R.string.regular_payments_next_date, date, durationText));
        }
    }
}
