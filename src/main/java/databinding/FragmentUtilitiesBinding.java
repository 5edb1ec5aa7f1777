/*
 * Looks up the four child views of a fragment_utilities view once and holds them as fields, so
 * callers reach the empty view, header, icon and list without repeated lookups. bind is the only
 * way to get an instance, and getRoot returns the view that was given to bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;

/** The views of fragment_utilities, one page of the main pager. */
public final class FragmentUtilitiesBinding implements ViewBinding {
    /**
     * The view passed to bind itself, not one of the children looked up in it.
     */
    private final View rootView;
    public final View emptyView;
    public final TextView header;
    public final ImageView ivIcon;
    public final RecyclerView recyclerView;

    private FragmentUtilitiesBinding(View rootView, View emptyView, TextView header, ImageView ivIcon, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.header = header;
        this.ivIcon = ivIcon;
        this.recyclerView = recyclerView;
    }

    public static FragmentUtilitiesBinding bind(View view) {
        // Each lookup searches the children of view by id and yields null when the id is absent,
        // rather than throwing here.
        View emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
        TextView header = ViewBindings.findChildViewById(view, R.id.header);
        ImageView ivIcon = ViewBindings.findChildViewById(view, R.id.iv_icon);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        // All four views are required: if any is missing, the view does not match the layout, and
        // the exception names the fragment_utilities layout resource instead of a null field
        // failing later.
        if (emptyView == null || header == null || ivIcon == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.fragment_utilities));
        }
        return new FragmentUtilitiesBinding(view, emptyView, header, ivIcon, recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
