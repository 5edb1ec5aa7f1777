/*
 * Shows a list of services in a RecyclerView, one item_service row each, and reports taps through
 * a listener. setServices replaces the adapter's own list and redraws everything. Binding a row
 * sets its tinted icon, its name and an optional comment, and falls back to defaults when the icon
 * or name is null.
 */
package com.blogspot.zenravia.ui.addresses;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.entity.Service;

import java.util.ArrayList;
import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    private List<Service> services;
    private ServiceListener listener;

    /**
     * Starts with an empty list, so the count is 0 until setServices is called.
     */
    public ServicesAdapter(ServiceListener listener) {
        this.services = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Callers must pass a non-null list.
     */
    public void setServices(List<Service> services) {
        this.services.clear();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setServices is called again.
        this.services.addAll(services);
        // Redraws every row, with no per-item animation.
        notifyDataSetChanged();
    }

    @Override
    public ServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_service, parent, false);
        return new ServicesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Service service = services.get(position);

        // Tints the image with the service's colour.
        holder.vImage.setColorFilter(service.getColor());

        // The drawable is chosen by name at runtime. For example, a null icon looks up the
        // drawable named ic_service_add in the app's package.
        String icon = service.getIcon() == null ? "ic_service_add" : service.getIcon();
        int resId = holder.vImage.getContext().getResources().getIdentifier(icon, "drawable", holder.vImage.getContext().getPackageName());
        holder.vImage.setImageResource(resId);

        // A null name shows the add_service string instead.
        String name = service.getName() == null
                ? holder.vName.getResources().getString(R.string.add_service)
                : service.getName();
        holder.vName.setText(name);

        // isEmpty covers both null and an empty comment. Either case hides the view.
        if (TextUtils.isEmpty(service.getComment())) {
            holder.vComment.setVisibility(View.GONE);
        } else {
            holder.vComment.setText(service.getComment());
            // Visibility must be reset here because a recycled holder may have hidden the view for
            // an earlier item.
            holder.vComment.setVisibility(View.VISIBLE);
        }

        holder.vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it still
                // matches the item after rows have moved.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Service service = services.get(position);
                listener.onServiceClick(service);
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public interface ServiceListener {

        void onServiceClick(Service service);

    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout vBackground;
        ImageView vImage;
        TextView vName;
        TextView vComment;

        public ViewHolder(View view) {
            super(view);

            // Fills the four view fields from the row layout.
            ButterKnife.bind(this, view);
        }
    }

}
