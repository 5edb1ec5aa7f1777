/*
 * Shows utility bills in a RecyclerView and reports user actions to a Listener. replaceItems swaps
 * the whole backing list. getItemViewType returns a layout id, which onCreateViewHolder inflates
 * and maps to a holder: Divider items get BuyProViewHolder and all others get UtilityViewHolder.
 * UtilityViewHolder.bind fills a row from a UtilityItem and attaches its tap, long-press and menu
 * handlers. Those handlers re-read the item at the holder's current adapter position.
 */
package utilities

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Utility
import app.billing.tariff.NumberFormatter.context
import app.billing.tariff.NumberFormatter.formatNegativeAmount
import app.billing.tariff.NumberFormatter.formatSum
import app.billing.tariff.NumberFormatter.loadImage
import app.billing.tariff.NumberFormatter.resources
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.model.ChartData
import app.model.UtilityKind

class UtilitiesAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * The adapter's own list backs every position, so later changes to the caller's list do not
     * reach the rows.
     */
    private val items: MutableList<ListItem> = ArrayList()

    /**
     * Rows are not diffed: notifyDataSetChanged rebinds every visible row. An empty list clears
     * the view.
     */
    fun replaceItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the view type. Any item that is not a Divider must be a
     * UtilityItem, because onBindViewHolder and the click handlers cast it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.Divider -> R.layout.item_buy_pro
            else -> R.layout.item_utility
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // BuyProViewHolder has no per-item data; its click is wired once in init.
        when (holder) {
            is UtilityViewHolder -> holder.bind(item as ListItem.UtilityItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the two ids from getItemViewType reach here, so the else branch covers ids this
        // adapter never produces.
        return when (viewType) {
            R.layout.item_buy_pro -> BuyProViewHolder(view)
            R.layout.item_utility -> UtilityViewHolder(view)
            else -> throw IllegalStateException("Unknown view")
        }
    }

    /**
     * Inner, so its handlers can read the adapter's items and listener. Its views are looked up
     * once and reused on every rebind.
     */
    inner class UtilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val background: LinearLayout = itemView.findViewById(R.id.item_utility_ll_background)
        private val divider: View = itemView.findViewById(R.id.item_utility_v_divider)
        private val iconAround: ImageView = itemView.findViewById(R.id.item_utility_iv_icon_around)
        private val icon: ImageView = itemView.findViewById(R.id.item_utility_iv_icon)
        private val title: TextView = itemView.findViewById(R.id.item_utility_tv_title)
        private val pay: ImageView = itemView.findViewById(R.id.item_utility_iv_pay)
        private val currentReadings: TextView = itemView.findViewById(R.id.item_utility_tv_current_readings)
        private val used: TextView = itemView.findViewById(R.id.item_utility_tv_used)
        private val sum: TextView = itemView.findViewById(R.id.item_utility_tv_sum)
        private val tendency: ImageView = itemView.findViewById(R.id.item_utility_iv_tendency)
        private val paid: ImageView = itemView.findViewById(R.id.item_utility_tv_paid)
        private val commentLayout: FrameLayout = itemView.findViewById(R.id.item_utility_fl_comment)
        private val comment: TextView = itemView.findViewById(R.id.item_utility_tv_comment)

        fun bind(item: ListItem.UtilityItem) {
            divider.visibility = if (item.isShowDivider) View.VISIBLE else View.GONE

            // The tint is set on every bind, even when SERVICES rows hide this icon.
            iconAround.setColorFilter(item.service.color, PorterDuff.Mode.OVERLAY)

            // SERVICES rows show month name plus year as the title. month indexes the months array
            // directly, so it must lie within that array; for example, month 0 with year Y gives
            // the array's first entry, a space, then Y.
            if (item.viewType === UtilityKind.SERVICES) {
                iconAround.visibility = View.GONE
                icon.visibility = View.GONE
                title.text = resources.getStringArray(R.array.months)[item.utility.month] + " " + item.utility.year
            } else {
                icon.loadImage(item.service.image)
                icon.setColorFilter(item.service.color)
                iconAround.visibility = View.VISIBLE
                icon.visibility = View.VISIBLE
                title.text = item.service.name
            }

            // A null text hides the readings line and also clears it.
            val readingsText = item.buildReadingsText(context)
            currentReadings.visibility = if (readingsText == null) View.GONE else View.VISIBLE
            currentReadings.text = readingsText

            // The local value shadows the TextView field, so the view is reached through
            // this.used.
            val used = item.used
            if (used == null) {
                this.used.visibility = View.GONE
            } else {
                this.used.visibility = View.VISIBLE
                this.used.text = context.getString(R.string.utilities_used, used.formatNegativeAmount(), item.tariff.unitMeasure)
            }

            // A rising sum shows a red arrow turned 180 degrees and a falling sum shows a green
            // unrotated one. When the sum neither rises nor falls, the arrow is hidden.
            if (item.sumDiff.isIncreased) {
                tendency.visibility = View.VISIBLE
                tendency.setColorFilter(ContextCompat.getColor(context, R.color.red))
                tendency.rotation = 180f
            } else if (item.sumDiff.isDecreased) {
                tendency.visibility = View.VISIBLE
                tendency.setColorFilter(ContextCompat.getColor(context, R.color.green))
                tendency.rotation = 0f
            } else {
                tendency.visibility = View.GONE
            }

            // The listener is attached even when the arrow is hidden, so it holds whatever sumDiff
            // the row last bound.
            tendency.setThrottledClickListener { onTendencyClick(item, it) }

            sum.text = item.sum.formatSum(item.modulo)

            // An unpaid row keeps the paid icon INVISIBLE, so it still takes up its space, and
            // shows the pay button in its place.
            if (item.utility.paidDate == null) {
                paid.visibility = View.INVISIBLE
                pay.visibility = View.VISIBLE
                pay.setThrottledClickListener { onPaidClick(it) }
            } else {
                paid.visibility = View.VISIBLE
                pay.visibility = View.GONE
            }

            comment.text = item.utility.comment
            commentLayout.visibility = if (item.utility.comment.isNotEmpty()) View.VISIBLE else View.GONE

            background.setThrottledClickListener { onBackgroundClick(it) }
            background.setOnLongClickListener { onLongPress(it) }
        }

        private fun onTendencyClick(item: ListItem.UtilityItem, view: View) {
            listener.onReadingsClick(item.sumDiff)
        }

        /**
         * Swaps the icons at once instead of waiting for a new list. The bound utility's paidDate
         * is not changed here, so a rebind before replaceItems shows the pay button again.
         */
        private fun onPaidClick(view: View) {
            // NO_POSITION appears while the row is being removed or moved, and the click is then
            // ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // The item is looked up by its adapter position at click time, not taken from the bound item.
            val utility = (items[bindingAdapterPosition] as ListItem.UtilityItem).utility
            listener.onUtilityPaid(utility.id)
            pay.visibility = View.GONE
            pay.setOnClickListener(null)
            paid.visibility = View.VISIBLE
        }

        private fun onBackgroundClick(view: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val utility = (items[bindingAdapterPosition] as ListItem.UtilityItem).utility
            listener.onUtilityClick(utility)
        }

        /**
         * The popup is anchored to the title. Returning true consumes the long press. The item ids
         * added here are the ones matched in onMenuSelected.
         */
        private fun onLongPress(view: View): Boolean {
            val popupMenu = PopupMenu(context, title)
            popupMenu.menu.add(0, 0, 0, R.string.utilities_share)
            popupMenu.menu.add(0, 2, 2, R.string.common_delete)

            popupMenu.setOnMenuItemClickListener { item ->
                onMenuSelected(item)
                return@setOnMenuItemClickListener true
            }

            popupMenu.show()
            return true
        }

        private fun onMenuSelected(item: MenuItem?): Boolean {
            // The position is read again when an entry is chosen, because the list may have
            // changed since the popup opened.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return true
            val utilityItem = items[bindingAdapterPosition] as ListItem.UtilityItem
            if (item != null) {
                when {
                    item.itemId === 0 -> listener.onShare(utilityItem)
                    item.itemId === 1 -> listener.onEdit(utilityItem.utility)
                    item.itemId === 2 -> listener.onUtilityDelete(utilityItem.utility.id)
                }
            }
            return true
        }
    }

    inner class BuyProViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // A method reference to onBuyProClick sends the throttled tap to the listener.
            itemView.setThrottledClickListener(listener = ::onBuyProClick)
        }

        private fun onBuyProClick(view: View) {
            listener.onBuyProTapped()
        }
    }

    /**
     * Each method is called from a row handler with data read from the current list, or, for
     * onReadingsClick, from the item captured at bind time.
     */
    interface Listener {
        fun onEdit(utility: Utility)
        fun onShare(item: ListItem.UtilityItem)
        fun onReadingsClick(chartData: ChartData)
        fun onUtilityDelete(utilityId: Int)
        fun onUtilityClick(utility: Utility)
        fun onUtilityPaid(utilityId: Int)
        fun onBuyProTapped()
    }
}
