/*
 * Backs a menu list. setItems replaces the MenuEntry list and refreshes it, getItemViewType
 * returns each entry's type, onCreateViewHolder picks a layout from that type, and
 * onBindViewHolder fills the row. Type 0 gets the header layout, type 2 the divider layout, and
 * any other type the regular row layout. Types 1 and 3 to 6 are filled in and report clicks to the
 * listener given at construction; type 1 takes its icon and text from the entry, while types 3 to
 * 6 use fixed resources.
 */
package com.blogspot.zenravia.ui.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.entity.MenuEntry;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Receives the entry at the clicked row's current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(final MenuEntry menuEntry);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private so MenuAdapter$ViewHolder_ViewBinding can assign them when
         * ButterKnife.bind runs in the constructor.
         */
        RelativeLayout vBackground;
        ImageView vIcon;
        TextView vTitle;
        TextView vSubtitle;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * setItems copies into this list, so later changes to the caller's list do not show until
     * setItems is called again.
     */
    private List<MenuEntry> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * The listener is called directly from row clicks, so it must be non-null for clickable rows.
     */
    MenuAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Example: type 0 gives item_menu_header, type 2 gives item_menu_divider, and types 1 and
        // 3 to 6 give item_menu.
        switch (viewType) {

            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menu_header, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menu_divider, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menu, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MenuEntry item = items.get(position);

        // Types 0 and 2, and any type not listed, are not bound at all, so those rows show their
        // layout as inflated.
        switch (item.getType()) {

            case 1:

                holder.vIcon.setImageResource(item.getIconRes());
                holder.vTitle.setText(item.getTitle());
                holder.vSubtitle.setText(item.getSubtitle());
                // Hidden when the subtitle is null or empty; it is set on every bind, so a
                // recycled holder does not keep an old state.
                holder.vSubtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);

                // Both branches set a background, so a recycled row never keeps the previous
                // item's selection look.
                if (item.isSelected()) {
                    holder.vBackground.setBackgroundResource(R.drawable.selector_grey_to_color_primary);
                } else {
                    holder.vBackground.setBackgroundResource(R.drawable.selector_white_to_color_primary);
                }

                // The position is read when the row is clicked rather than captured at bind time,
                // so the entry matches the row's current place in the list.
                holder.vBackground.setOnClickListener(view ->
                        listener.onItemClick(items.get(holder.getAdapterPosition())));

                break;
            case 3:

                // Types 3 to 6 ignore the entry's own icon and text and use fixed drawables and
                // strings, and their subtitle is always visible.
                holder.vIcon.setImageResource(R.drawable.ic_addresses);
                holder.vTitle.setText(holder.vTitle.getResources().getString(R.string.addresses));
                holder.vSubtitle.setText(holder.vSubtitle.getResources().getString(R.string.addresses_manager));
                holder.vSubtitle.setVisibility(View.VISIBLE);
                holder.vBackground.setOnClickListener(view ->
                        listener.onItemClick(items.get(holder.getAdapterPosition())));
                break;
            case 4:

                holder.vIcon.setImageResource(R.drawable.ic_tariff);
                holder.vTitle.setText(holder.vTitle.getResources().getString(R.string.tariffs));
                holder.vSubtitle.setText(holder.vSubtitle.getResources().getString(R.string.tariffs_manager));
                holder.vSubtitle.setVisibility(View.VISIBLE);
                holder.vBackground.setOnClickListener(view ->
                        listener.onItemClick(items.get(holder.getAdapterPosition())));
                break;
            case 5:

                holder.vIcon.setImageResource(R.drawable.ic_settings);
                holder.vTitle.setText(holder.vTitle.getResources().getString(R.string.settings));
                holder.vSubtitle.setText(holder.vSubtitle.getResources().getString(R.string.settings_comment));
                holder.vSubtitle.setVisibility(View.VISIBLE);
                holder.vBackground.setOnClickListener(view ->
                        listener.onItemClick(items.get(holder.getAdapterPosition())));
                break;
            case 6:

                holder.vIcon.setImageResource(R.drawable.ic_reminders);
                holder.vTitle.setText(holder.vTitle.getResources().getString(R.string.reminders));
                holder.vSubtitle.setText(holder.vSubtitle.getResources().getString(R.string.reminders_manager));
                holder.vSubtitle.setVisibility(View.VISIBLE);
                holder.vBackground.setOnClickListener(view ->
                        listener.onItemClick(items.get(holder.getAdapterPosition())));
                break;
        }
    }

    public void setItems(List<MenuEntry> items) {

        // Replaces the contents in place; notifyDataSetChanged then rebinds every visible row,
        // because no finer change is reported.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives both the layout chosen in onCreateViewHolder and the branch taken in
        // onBindViewHolder.
        return items.get(position).getType();
    }
}
