/*
 * Lists tariffs as rows with a title, a type label, an optional comment and a status switch. The
 * constructor loads tariffs from the DataManager singleton through setTariffs, which drops any
 * with status -1. inflateViewHolder stores the parent's context and bindViewHolder reads it for
 * string arrays, so a holder has to be created before any row is bound. Switch changes write the
 * status back as 1 or 0 through DataManager.updateTariff, and row taps go to the TariffListener
 * when one is set.
 */
package com.blogspot.zenravia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.utils.DataManager;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.helpers.AppVersion;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TariffsAdapter extends RecyclerView.Adapter {
    private List<Tariff> tariffs = new ArrayList<>();
    /**
     * Set from the parent on every inflateViewHolder call, and null until the first holder is
     * created.
     */
    private Context context;
    private TariffListener listener;

    public TariffsAdapter() {
        setTariffs(DataManager.getInstance().getTariffs());
    }

    @Override
    public int getItemCount() {
        return tariffs.size();
    }

    public TariffsAdapter.ViewHolder inflateViewHolder(
            final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tariff, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(TariffsAdapter.ViewHolder holder, int position) {
        final Tariff tariff = tariffs.get(position);

        holder.vTitle.setText(tariff.getTitle());

        // Types 10 through 14 get a two-part label. The first part is entry 10 of tariff_types,
        // followed by a space and the entry for the type itself from tariff_type_10_subtypes, both
        // looked up with AppVersion.getArrayItem. Example: type 12 shows tariff_types entry 10, a
        // space, then subtype entry 12, while type 3 shows tariff_types entry 3 alone.
        if (tariff.getType() != 10
                && tariff.getType() != 11
                && tariff.getType() != 12
                && tariff.getType() != 13
                && tariff.getType() != 14) {
            holder.vTariffType.setText(AppVersion.getArrayItem(tariff.getType()
                    , context.getResources().getStringArray(R.array.tariff_types)));
        } else {
            String tariffText = AppVersion.getArrayItem(10
                    , context.getResources().getStringArray(R.array.tariff_types));
            tariffText += " " + AppVersion.getArrayItem(tariff.getType()
                    , context.getResources().getStringArray(R.array.tariff_type_10_subtypes));
            holder.vTariffType.setText(tariffText);
        }

        holder.vComment.setText(tariff.getComment());
        // Hides the comment view when the comment is null or empty, so rows without a comment take
        // no space for it.
        holder.vComment.setVisibility(TextUtils.isEmpty(tariff.getComment()) ? View.GONE : View.VISIBLE);

        // Detaching the listener before setChecked keeps a recycled switch from writing into the
        // tariff it showed before.
        holder.vEnable.setOnCheckedChangeListener(null);
        // Only status 1 shows as checked. Any other status kept by setTariffs, such as 0, shows
        // unchecked.
        holder.vEnable.setChecked(tariff.getStatus() == 1);
        holder.vEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch maps back only to 1 or 0, so toggling never sets -1 and the tariff
                // stays listed until setTariffs runs again.
                tariff.setStatus(isChecked ? 1 : 0);
                DataManager.getInstance().updateTariff(tariff);
            }
        });
    }

    public void setListener(TariffListener listener) {
        this.listener = listener;
    }

    public void setTariffs(List<Tariff> tariffs) {
        this.tariffs.clear();
        // Skips tariffs with status -1 and copies the rest in their original order.
        for (Tariff tariff : tariffs) {
            if (tariff.getStatus() != -1) {
                this.tariffs.add(tariff);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface TariffListener {
        void onTariffSelected(Tariff tariff);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView (R.id.rl_main)
        RelativeLayout vMainLayout;
        @BindView (R.id.tv_title)
        TextView vTitle;
        @BindView (R.id.tv_type_name)
        TextView vTariffType;
        @BindView (R.id.tv_comment)
        TextView vComment;
        @BindView (R.id.s_enable)
        SwitchCompat vEnable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            vMainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row taps do nothing until setListener has supplied a listener.
            if (listener != null) {
                listener.onTariffSelected(tariffs.get(d()));
            }
        }

    }
}
