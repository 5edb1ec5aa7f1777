package app.dialog;

import com.blogspot.zenravia.ui.dialog.BuyProDialog;

/** Member injection of the buy-pro dialog; the fragment component implements it. */
public interface BuyProDialogInjector {
    void injectBuyProDialog(BuyProDialog dialog);
}
