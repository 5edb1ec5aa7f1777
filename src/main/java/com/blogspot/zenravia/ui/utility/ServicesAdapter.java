/*
 * Shows a list of Service entries in an AdapterView, one item_simple row each, with a drawable
 * picked by name, a colour tint and a title. Rows are recycled through a ViewHolder stored in the
 * row's tag, and each service is also stored as the tag of its title view.
 */
package com.blogspot.zenravia.ui.utility;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.model.Service;

import java.util.ArrayList;
import java.util.List;

public class ServicesAdapter extends BaseAdapter {

    private List<Service> services = new ArrayList<>();

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; a null list throws.
     */
    public ServicesAdapter(List<Service> list) {
        services.addAll(list);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the service's own id, so a null entry at that position throws here.
        return services.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and given a holder only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_simple, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        Service service = services.get(position);
        if (service != null) {
            // An empty image name falls back to ic_service_add; the name is resolved as a drawable
            // resource in this app's package.
            String image = (TextUtils.isEmpty(service.getImage()))
                    ? "ic_service_add"
                    : service.getImage();
            int id = parent.getContext().getResources().getIdentifier(image,
                    "drawable",
                    parent.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable matches, and then the row keeps whatever
            // image a recycled view last showed, though the colour tint is still applied.
            if (id != 0) {
                mViewHolder.vImage.setImageResource(id);
            }
            mViewHolder.vImage.setColorFilter(service.getColor());

            mViewHolder.vName.setText(TextUtils.isEmpty(service.getName())
                    ? mViewHolder.vName.getResources().getString(R.string.add_service)
                    : service.getName());
        }
        // Runs even for a null service, so the title's tag is always replaced and never left
        // holding a recycled row's service.
        mViewHolder.vName.setTag(service);
        return convertView;
    }

    static class ViewHolder {
        ImageView vImage;
        TextView vName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
