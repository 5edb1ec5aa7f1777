/*
 * Supplies the cells of one account's services grid: one cell per service plus a final add-service
 * cell. getView reuses cell views through a holder stored in the view tag. For the last position
 * it creates a new Service tied to the account id and keeps it in newService, so getItem can
 * return it when that cell is clicked. Each cell's name view is tagged with the Service it shows.
 */
package com.blogspot.zenravia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Account;
import com.blogspot.zenravia.model.data.Service;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddressesServicesAdapter extends BaseAdapter {
    /**
     * Kept so that the Service created for the add cell carries this account's id.
     */
    private final long addressId;
    private List<Service> services = new ArrayList<>();
    private Service newService;

    public AddressesServicesAdapter(Account account) {
        this.addressId = account.getId();
        this.services = account.getServices();
    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell. With 3 services the count is 4, and position 3 is the
        // add cell.
        return services.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell returns newService, which stays null until getView has drawn the last
        // position.
        return position == getCount() - 1 ? newService : services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Service service;
        String iconName;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == getCount() - 1) {
            // Each time the add cell is drawn, a fresh Service replaces the previous one.
            newService = new Service();
            newService.setAddressId(addressId);
            service = newService;
            holder.name.setText(parent.getContext().getString(R.string.add_service));
            // Clears any tint that a recycled view may still carry from a service cell.
            holder.image.clearColorFilter();
            iconName = "ic_service_add";
        } else {
            service = services.get(position);
            holder.name.setText(service.getName());
            holder.image.setColorFilter(service.getColor());
            // Appending an empty string turns the icon value into the drawable name looked up
            // below.
            iconName = service.getIcon() + "";
        }

        // getIdentifier returns 0 when no drawable has that name. The image is then left as it
        // was, which for a recycled view is the icon it showed before.
        int resId = parent.getContext().getResources().getIdentifier(iconName,
                "drawable", parent.getContext().getPackageName());
        if (resId != 0) {
            holder.image.setImageResource(resId);
        }
        holder.name.setTag(service);

        return convertView;
    }

    static class ViewHolder {
        @BindView (R.id.iv_image)
        ImageView image;
        @BindView (R.id.tv_name)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
