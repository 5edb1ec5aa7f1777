/*
 * Binds a list of tariffs to RecyclerView rows and reports user actions to an
 * OnTariffActionListener. The adapter keeps its own list, replaced in full by setTariffs; each row
 * shows the name, a type label, the comment (hidden when empty) and an enable switch. Toggling the
 * switch writes the new flag into the Tariff at the row's current position before notifying the
 * listener. A throttled tap on the row reports that Tariff as a click. Holders reach the list
 * through the static accessor at the end.
 */
package com.blogspot.zenravia.ui.tariffs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Tariff;

import app.billing.tariff.NumberFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TariffsAdapter extends RecyclerView.Adapter {

  /**
   * Receives every click and switch change from all rows.
   */
  private final OnTariffActionListener listener;
  /**
   * Owned by the adapter; holders read it by adapter position when an event fires, not the tariff
   * captured at bind time.
   */
  private final java.util.List tariffs;

  /**
   * Caches the row's views so that binding does not search the layout again.
   */
  public final class TariffViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout vBackground;
    private final TextView vTitle;
    private final TextView vType;
    private final TextView vComment;
    private final SwitchCompat vEnable;

    public TariffViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      this.vBackground = (LinearLayout) itemView.findViewById(R.id.item_tariff_rl_background);
      this.vTitle = (TextView) itemView.findViewById(R.id.item_tariff_tv_title);
      this.vType = (TextView) itemView.findViewById(R.id.item_tariff_tv_type);
      this.vComment = (TextView) itemView.findViewById(R.id.item_tariff_tv_comment);
      this.vEnable = (SwitchCompat) itemView.findViewById(R.id.item_tariff_s_enable);
    }

    /**
     * Runs on every switch change after bind. A holder no longer tied to an item reports
     * NO_POSITION and is ignored. Otherwise the Tariff is changed in place, on: 1, off: 0, before
     * the listener sees it.
     */
    private static final void bind$lambda$2(TariffsAdapter this$0, TariffViewHolder this$1, CompoundButton compoundButton, boolean z) {
      int position = this$1.getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      Tariff i = (Tariff) TariffsAdapter.access$getTariffs$p(this$0).get(position);
      i.setEnable(z ? 1 : 0);
      this$0.getListener().onTariffEnabledChanged(i);
    }

    /**
     * Row tap handler; it returns Unit because the throttled listener takes a Kotlin Function1.
     * Taps on a holder without a position are dropped.
     */
    private static final Unit bind$lambda$3(TariffsAdapter this$0, TariffViewHolder this$1, View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      int position = this$1.getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return Unit.INSTANCE;
      }
      this$0.getListener().onTariffClick((Tariff) TariffsAdapter.access$getTariffs$p(this$0).get(position));
      return Unit.INSTANCE;
    }

    /**
     * Fills one row from a tariff and reinstalls both listeners, since recycled holders still
     * carry the ones from their previous item.
     */
    public final void bind(Tariff tariff) {
      String item;
      Intrinsics.checkNotNullParameter(tariff, "tariff");
      TextView textView = this.vTitle;
      String name = tariff.getName();
      textView.setText(name);
      // Grouped types show the group name followed by the subtype name.
      switch (tariff.getType()) {
        case 0:
        case 1:
        case 2:
        case 9:
        case 21:
        case 22:
          String[] stringArray = this.vType.getResources().getStringArray(R.array.tariff_types);
          Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
          String item2 = NumberFormatter.getTitleForValue(0, stringArray);
          int type = tariff.getType();
          String[] stringArray2 = this.vType.getResources().getStringArray(R.array.tariff_type_0_subtypes);
          Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
          item = item2 + " " + NumberFormatter.getTitleForValue(type, stringArray2);
          break;
        case 4:
        case 5:
          String[] stringArray3 = this.vType.getResources().getStringArray(R.array.tariff_types);
          Intrinsics.checkNotNullExpressionValue(stringArray3, "getStringArray(...)");
          String item3 = NumberFormatter.getTitleForValue(4, stringArray3);
          int type2 = tariff.getType();
          String[] stringArray4 = this.vType.getResources().getStringArray(R.array.tariff_type_4_subtypes);
          Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
          item = item3 + " " + NumberFormatter.getTitleForValue(type2, stringArray4);
          break;
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 23:
          String[] stringArray5 = this.vType.getResources().getStringArray(R.array.tariff_types);
          Intrinsics.checkNotNullExpressionValue(stringArray5, "getStringArray(...)");
          String item4 = NumberFormatter.getTitleForValue(10, stringArray5);
          int type3 = tariff.getType();
          String[] stringArray6 = this.vType.getResources().getStringArray(R.array.tariff_type_10_subtypes);
          Intrinsics.checkNotNullExpressionValue(stringArray6, "getStringArray(...)");
          item = item4 + " " + NumberFormatter.getTitleForValue(type3, stringArray6);
          break;
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
          String[] stringArray7 = this.vType.getResources().getStringArray(R.array.tariff_types);
          Intrinsics.checkNotNullExpressionValue(stringArray7, "getStringArray(...)");
          String item5 = NumberFormatter.getTitleForValue(15, stringArray7);
          int type4 = tariff.getType();
          String[] stringArray8 = this.vType.getResources().getStringArray(R.array.tariff_type_15_subtypes);
          Intrinsics.checkNotNullExpressionValue(stringArray8, "getStringArray(...)");
          item = item5 + " " + NumberFormatter.getTitleForValue(type4, stringArray8);
          break;
        default:
          String[] stringArray9 = this.vType.getResources().getStringArray(R.array.tariff_types);
          Intrinsics.checkNotNullExpressionValue(stringArray9, "getStringArray(...)");
          item = NumberFormatter.getTitleForValue(tariff.getType(), stringArray9);
          break;
      }
      this.vType.setText(item);
      this.vComment.setText(tariff.getComment());
      // 8 is View.GONE and 0 is View.VISIBLE, so an empty comment takes no space in the row.
      this.vComment.setVisibility(tariff.getComment().length() == 0 ? 8 : 0);
      // Removing the old listener first stops setChecked from firing it and reporting a change the
      // user never made.
      this.vEnable.setOnCheckedChangeListener(null);
      // Only an enable value of 1 shows as on; any other value shows as off.
      this.vEnable.setChecked(tariff.getEnable() == 1);
      TariffsAdapter tariffsAdapter = TariffsAdapter.this;
      TariffsAdapter owner = tariffsAdapter;
      TariffViewHolder tariffViewHolder = this;
      this.vEnable.setOnCheckedChangeListener((compoundButton, z) -> {
        bind$lambda$2(owner, tariffViewHolder, compoundButton, z);
      });
      final TariffsAdapter tariffsAdapter2 = TariffsAdapter.this;
      final TariffViewHolder vh = this;
      // No interval given: the click throttle keeps its default.
      NumberFormatter.setThrottledClickListener((View) this.vBackground, (Function1) (view -> bind$lambda$3(tariffsAdapter2, vh, (View) view)));
    }
  }

  public final OnTariffActionListener getListener() {
    return this.listener;
  }

  public TariffsAdapter(OnTariffActionListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.listener = listener;
    this.tariffs = new ArrayList();
  }

  /**
   * Copies the elements into the adapter's own list rather than keeping the caller's list. Every
   * row is then redrawn.
   */
  public final void setTariffs(java.util.List tariffs) {
    Intrinsics.checkNotNullParameter(tariffs, "tariffs");
    this.tariffs.clear();
    this.tariffs.addAll(tariffs);
    notifyDataSetChanged();
  }

  @Override
  public TariffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tariff, parent, false);
    Intrinsics.checkNotNull(view);
    return new TariffViewHolder(view);
  }

  /**
   * Typed overload; the generic override below casts to it, which is valid because
   * onCreateViewHolder only creates TariffViewHolder.
   */
  public void onBindViewHolder(TariffViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    holder.bind((Tariff) this.tariffs.get(position));
  }

  @Override
  public int getItemCount() {
    return this.tariffs.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindViewHolder((TariffViewHolder) holder, position);
  }

  /**
   * Implemented by the screen that owns the list; both methods receive the Tariff object stored in
   * the adapter's list.
   */
  public interface OnTariffActionListener {
    void onTariffClick(Tariff tariff);

    void onTariffEnabledChanged(Tariff tariff);
  }

  /**
   * Gives the holder's static listener methods access to the private list.
   */
  public static final java.util.List access$getTariffs$p(TariffsAdapter tariffsAdapter) {
    return tariffsAdapter.tariffs;
  }
}
