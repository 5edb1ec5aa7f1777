/*
 * Drives a RecyclerView drawer list from MenuItem2 rows, where each row's type code chooses both
 * the layout and the holder. Header, divider and space rows get a holder that binds nothing,
 * address rows (type 1) get AddressViewHolder, and types 3 to 7 and 9 get MenuViewHolder.
 * submitItems replaces the whole list and redraws every row. An address click marks selection on
 * the shared items in place and reports the chosen id, while a menu click passes the item itself
 * to the listener. Both holders find their item by adapter position at the moment of the click.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;

import app.billing.tariff.NumberFormatter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list, but it holds the same MenuItem2 objects the caller submitted, so
     * selection changes made by address clicks are visible through the caller's references too.
     */
    private final List items;
    private final MenuActionListener listener;

    public static final class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public interface MenuActionListener {
        void onAddressSelected(int i);

        void onItemClicked(MenuItem2 menuItem);
    }

    public MenuAdapter(MenuActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.items = new ArrayList();
    }

    /**
     * Clearing and then adding keeps the same internal list instance. notifyDataSetChanged rebinds
     * every row because no diff is computed.
     */
    public final void submitItems(List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The item type doubles as the view type, so it must be one of the codes handled in
        // onCreateViewHolder (0 to 9), or creating the row throws.
        return ((MenuItem2) this.items.get(i)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders for types 0, 2 and 8 match neither check and are left unbound.
        if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bind((MenuItem2) this.items.get(i));
        } else if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bind((MenuItem2) this.items.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder menuViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Types 3 to 7 and 9 share one menu layout, and MenuViewHolder.bind then picks the icon
        // and title by type. Any other code, such as 10 or -1, throws IllegalArgumentException.
        switch (i) {
            case 0:
                menuViewHolder = new StaticViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu_header, false));
                break;
            case 1:
                menuViewHolder = new AddressViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu_address, false));
                break;
            case 2:
                menuViewHolder = new StaticViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu_divider, false));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                menuViewHolder = new MenuViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu, false));
                break;
            case 8:
                menuViewHolder = new StaticViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu_space, false));
                break;
            case 9:
                menuViewHolder = new MenuViewHolder(NumberFormatter.inflate(viewGroup, R.layout.item_menu, false));
                break;
            default:
                throw new IllegalArgumentException("Unknown viewType=" + i);
        }
        return menuViewHolder;
    }

    /**
     * This is an inner class rather than a static one so that its click handler can reach the
     * adapter's items and listener.
     */
    public final class AddressViewHolder extends RecyclerView.ViewHolder {

        public AddressViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        // Marks only the clicked address as selected among the address items.
        private static final Unit bind$handleAddressClick(MenuAdapter adapter, AddressViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The clicked item is looked up by the holder's adapter position when the click
            // happens, not captured at bind time.
            int position = holder.getBindingAdapterPosition();
            // -1 is RecyclerView's NO_POSITION, which the holder reports when it is no longer
            // bound to a position. In that case the click is ignored.
            if (position == -1) {
                return Unit.INSTANCE;
            }
            int selectedAddressId = ((MenuItem2) adapter.items.get(position)).getId();
            // All type-1 rows are gathered, and only those whose id equals the clicked id end up
            // selected. Example: with ids 5, 7 and 9 and a click on 7, only 7 is selected. Rows
            // that share an id would all become selected.
            List<MenuItem2> addressItems = new ArrayList<>();
            for (Object element : adapter.items) {
                if (((MenuItem2) element).getType() == 1) {
                    addressItems.add((MenuItem2) element);
                }
            }
            for (MenuItem2 addressItem : addressItems) {
                addressItem.setSelected(addressItem.getId() == selectedAddressId);
            }
            // The listener receives the address id, not the list position. No notify call is made
            // here, so the new highlight shows only when the rows are bound again.
            adapter.listener.onAddressSelected(selectedAddressId);
            return Unit.INSTANCE;
        }

        /**
         * Each getter calls findViewById on every use instead of caching the view, so a single
         * bind performs several lookups.
         */
        private final RelativeLayout getBackgroundLayout()  {
            return (RelativeLayout) itemView.findViewById(R.id.item_menu_address_ll_background);
        }

        private final ImageView getIconView()  {
            return (ImageView) itemView.findViewById(R.id.item_menu_address_iv_icon);
        }

        private final TextView getSubtitleView() {
            return (TextView) itemView.findViewById(R.id.item_menu_address_tv_subtitle);
        }

        private final TextView getTitleView() {
            return (TextView) itemView.findViewById(R.id.item_menu_address_tv_title);
        }

        public final void bind(MenuItem2 menuItem) {
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");

            ImageView imageView = getIconView();
            Intrinsics.checkNotNullExpressionValue(imageView, "<get-vIcon>(...)");
            NumberFormatter.loadImage(imageView, menuItem.getImage());

            // Both branches set all three of the background, the icon background tint and the icon
            // tint. This matters because a recycled holder would otherwise keep the previous row's
            // look.
            if (menuItem.isSelected()) {
                this.getBackgroundLayout().setBackground(ContextCompat.getDrawable(NumberFormatter.getContext(this), R.drawable.ripple_blue10));
                this.getIconView().setBackgroundTintList(ContextCompat.getColorStateList(NumberFormatter.getContext(this), R.color.colorPrimary));
                this.getIconView().setImageTintList(ContextCompat.getColorStateList(NumberFormatter.getContext(this), R.color.white));
            } else {
                this.getBackgroundLayout().setBackground(ContextCompat.getDrawable(NumberFormatter.getContext(this), R.drawable.ripple_item));
                this.getIconView().setBackgroundTintList(ContextCompat.getColorStateList(NumberFormatter.getContext(this), R.color.grey5));
                this.getIconView().setImageTintList(ContextCompat.getColorStateList(NumberFormatter.getContext(this), R.color.grey60));
            }

            this.getTitleView().setText(menuItem.getTitle());
            this.getSubtitleView().setText(menuItem.getSubtitle());

            TextView textView = this.getSubtitleView();
            Intrinsics.checkNotNullExpressionValue(textView, "<get-vSubtitle>(...)");
            // Only an exactly empty subtitle hides the view with GONE, which removes its space
            // from the layout. Whitespace still counts as text and stays visible.
            textView.setVisibility(menuItem.getSubtitle().length() == 0 ? View.GONE : View.VISIBLE);

            RelativeLayout backgroundLayout = this.getBackgroundLayout();
            Intrinsics.checkNotNullExpressionValue(backgroundLayout, "<get-vBackground>(...)");
            // The click handler is attached again through the throttling helper every time the
            // holder is bound.
            NumberFormatter.setThrottledClickListener(backgroundLayout, it -> bind$handleAddressClick(MenuAdapter.this, this, (View) it));
        }
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {

        public MenuViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Passes the item at the current adapter position to the listener, not the item that was
         * bound.
         */
        private static final Unit bind$handleItemClick(MenuViewHolder holder, MenuAdapter adapter, View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Clicks are ignored while the holder has no adapter position (-1).
            if (holder.getBindingAdapterPosition() != -1) {
                adapter.listener.onItemClicked((MenuItem2) adapter.items.get(holder.getBindingAdapterPosition()));
            }

            return Unit.INSTANCE;
        }

        private final LinearLayout getBackgroundLayout() {
            return (LinearLayout) itemView.findViewById(R.id.item_menu_ll_background);
        }

        private final ImageView getIconView() {
            return (ImageView) itemView.findViewById(R.id.item_menu_iv_icon);
        }

        private final TextView getTitleView() {
            return (TextView) itemView.findViewById(R.id.item_menu_tv_title);
        }

        public final void bind(MenuItem2 menuItem2) {
            Intrinsics.checkNotNullParameter(menuItem2, "menuItem");
            // Only the background reflects selection here, and the icon tints are left unchanged.
            if (menuItem2.isSelected()) {
                getBackgroundLayout().setBackground(ContextCompat.getDrawable(NumberFormatter.getContext(this), R.drawable.ripple_blue10));
            } else {
                getBackgroundLayout().setBackground(ContextCompat.getDrawable(NumberFormatter.getContext(this), R.drawable.ripple_item));
            }
            LinearLayout backgroundLayout = getBackgroundLayout();
            Intrinsics.checkNotNullExpressionValue(backgroundLayout, "<get-vBackground>(...)");
            NumberFormatter.setThrottledClickListener(backgroundLayout, it -> bind$handleItemClick(this, MenuAdapter.this, (View) it));
            // The type alone chooses a fixed icon and title string, so the item's own title, image
            // and subtitle are not shown for these rows.
            switch (menuItem2.getType()) {
                case 3:
                    getIconView().setImageResource(R.drawable.ic_addresses);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.addresses_manager));
                    return;
                case 4:
                    getIconView().setImageResource(R.drawable.ic_tariffs);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.tariffs_manager));
                    return;
                case 5:
                    getIconView().setImageResource(R.drawable.ic_settings);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.settings));
                    return;
                case 6:
                    getIconView().setImageResource(R.drawable.ic_reminders);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.reminders));
                    return;
                case 7:
                    getIconView().setImageResource(R.drawable.ic_charts);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.charts));
                    return;
                case 9:
                    getIconView().setImageResource(R.drawable.ic_regular_payments);
                    getTitleView().setText(NumberFormatter.getResources(this).getString(R.string.regular_payments));
                    return;
                default:
                    return;
            }
        }
    }
}
