/*
 * Assigns the image and name views of an AddressesServicesAdapter.ViewHolder from an inflated
 * service cell, and unbind clears them. A second unbind throws IllegalStateException because the
 * first call nulls the target.
 */
package com.blogspot.zenravia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class AddressesServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressesServicesAdapter.ViewHolder target;

  public AddressesServicesAdapter$ViewHolder_ViewBinding(AddressesServicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids match the holder's @BindView annotations, and each call also carries a label naming
    // the field.
    target.image = Utils.b(source, R.id.iv_image, "field 'image'", ImageView.class);
    target.name = Utils.b(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressesServicesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
