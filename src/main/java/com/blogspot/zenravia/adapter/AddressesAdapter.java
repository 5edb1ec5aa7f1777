/*
 * Shows each account as a list row with its title, comment, an enable switch and a grid of its
 * services, and reports row taps and service taps to one AddressListener. The constructor loads
 * the accounts from the DataManager singleton, and setAddresses replaces them and redraws.
 * Toggling a row's switch writes the account back through DataManager, may change the current
 * account id, and passes a new DataChangedEvent to the default EventBus's c method. The adapter
 * owns the account list, and the holder's click handler reads it at the index returned by d().
 */
package com.blogspot.zenravia.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.utils.DataManager;
import com.blogspot.zenravia.model.data.Account;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.event.DataChangedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class AddressesAdapter extends RecyclerView.Adapter {
    /**
     * The emptyList default cannot be modified, so the constructor swaps in an ArrayList before
     * setAddresses clears and refills it.
     */
    private List<Account> addresses = Collections.emptyList();
    private AddressListener listener;

    public AddressesAdapter() {
        this.addresses = new ArrayList<>();
        setAddresses(DataManager.getInstance().getAccounts());
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public AddressesAdapter.ViewHolder inflateViewHolder(
            final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(AddressesAdapter.ViewHolder holder, int position) {
        final Account account = addresses.get(position);

        // A new services adapter is built on every bind, so the grid always matches the account at
        // this position, even when the row view is recycled.
        final AddressesServicesAdapter adapter = new AddressesServicesAdapter(account);
        //Title
        holder.vTitle.setText(account.getTitle());
        //Comment
        holder.vComment.setText(account.getComment());
        //Make active
        holder.vEnable.setOnCheckedChangeListener(null);
        // The old listener was detached just above, so setting the state of a recycled switch does
        // not write into the account it showed before.
        holder.vEnable.setChecked(account.isEnabled());
        holder.vEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                account.setEnabled(isChecked);
                DataManager.getInstance().updateAccount(account);
                // Enabling makes this account the current one. Disabling changes the current id
                // only when this account was current, falling back to the default account's id.
                // Example: disabling account 7 while the current id is 7 sets it to the default
                // account's id; disabling it while the current id is 3 leaves 3 in place.
                if (isChecked) {
                    DataManager.getInstance().setCurrentAccountId(account.getId());
                } else {
                    if (DataManager.getInstance().getCurrentAccount().getId() == account.getId()) {
                        DataManager.getInstance().setCurrentAccountId(DataManager.getInstance().getDefaultAccount().getId());
                    }
                }
                org.greenrobot.eventbus.EventBus.getDefault().c(new DataChangedEvent());
            }
        });
        //Services
        holder.vServices.setAdapter(adapter);
        // A tapped cell hands its Service to the listener. The last cell is the services adapter's
        // add-service entry.
        holder.vServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onServiceSelected((Service) adapter.getItem(position));
            }
        });
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list rather than keeping the caller's
     * reference, then asks the RecyclerView to rebind every row.
     */
    public void setAddresses(List<Account> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface AddressListener {
        void onAddressSelected(Account account);
        void onServiceSelected(Service service);
    }

    /**
     * Binds its five views with ButterKnife and routes taps on the row background to
     * onAddressSelected.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView (R.id.ll_main)
        LinearLayout vBackground;
        @BindView (R.id.tv_title)
        TextView vTitle;
        @BindView (R.id.tv_comment)
        TextView vComment;
        @BindView (R.id.s_enable)
        SwitchCompat vEnable;
        @BindView (R.id.gv_services)
        GridView vServices;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            vBackground.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row taps do nothing until setListener has supplied a listener.
            if (listener != null) {
                listener.onAddressSelected(addresses.get(d()));
            }
        }

    }

}
