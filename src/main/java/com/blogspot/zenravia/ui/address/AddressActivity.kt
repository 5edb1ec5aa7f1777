/*
 * Runs the screen that edits or deletes one Address and acts as the view for an AddressPresenter.
 * On first launch the presenter is built from the Address passed in the launching Intent; after
 * recreation it comes back from BackupStore instead. Each field edit is forwarded to the
 * presenter, which calls back through the AddressView methods (showAddress, showExample, the error
 * and icon methods, finishWithResult). The presenter holds this activity only between onResume and
 * onPause, and is detached again before it is backed up into the saved state.
 */
package com.blogspot.zenravia.ui.address

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ViewIds
import com.blogspot.zenravia.base.mvp.BaseActivity
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.storage.BackupStore
import com.blogspot.zenravia.utils.DateUtils
import com.blogspot.zenravia.utils.SimpleTextWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal

class AddressActivity : BaseActivity(R.layout.activity_address), AddressView, AddressDialog.AddressSelectionListener {

    private val nameLayout: TextInputLayout
        get() = findViewById(ViewIds.nameLayout)
    private val saveButton: MaterialButton
        get() = findViewById(ViewIds.saveButton)
    private val amountField: TextInputEditText
        get() = findViewById(ViewIds.amountField)
    private val nameField: TextInputEditText
        get() = findViewById(ViewIds.nameField)
    private val addressField: TextInputEditText
        get() = findViewById(ViewIds.addressField)
    private val currencyField: TextInputEditText
        get() = findViewById(ViewIds.currencyField)
    private val currencyLayout: TextInputLayout
        get() = findViewById(ViewIds.currencyLayout)
    private val deleteButton: MaterialButton
        get() = findViewById(ViewIds.deleteButton)

    private val exampleView: TextView
        get() = findViewById(ViewIds.exampleView)
    private val iconView: ImageView
        get() = findViewById(ViewIds.iconView)
    private val numberField: TextInputEditText
        get() = findViewById(ViewIds.numberField)

    /**
     * Set in onCreate from either the restored backup or the Intent extra; left unset only on the
     * path that calls finish().
     */
    private lateinit var presenter: AddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableHomeAsBackButton(R.drawable.ic_close)

        // A restored presenter wins over the Intent extra, so edits made before recreation are
        // kept instead of being reset to the originally passed Address.
        val restoredPresenter = BackupStore.restore(savedInstanceState) as? AddressPresenter
        if (restoredPresenter == null) {
            // The key is the Address simple class name, the same key start() uses with putExtra,
            // so both places must change together.
            val address = intent.getSerializableExtra(Address::class.java.simpleName) as? Address
            if (address == null) {
                //we have not address, no sense to continue
                finish()
            } else {
                presenter = AddressPresenter(address)
            }
        } else {
            presenter = restoredPresenter
        }

        // Listeners are added even on the finish() path; they only touch presenter when they fire.
        setupListeners()
    }

    private fun setupListeners() {
        // Setting text from code also fires these watchers, so each showAddress call feeds every
        // field's current text back to the presenter.
        nameField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing clears the required-field error that showNameError set, before the
                // presenter sees the new name.
                nameLayout.error = null
                presenter.onNameChanged(s.toString())
            }
        })
        iconView.setOnClickListener {
            // The chosen icon comes back through onIconSelected, since this activity is the
            // dialog's AddressSelectionListener.
            AddressDialog.show(supportFragmentManager, 1)
        }
        addressField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onAddressChanged(s.toString())
            }
        })
        amountField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onAmountChanged(s.toString())
            }
        })
        currencyField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currencyLayout.error = null
                presenter.onCurrencyChanged(s.toString())
            }
        })
        numberField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onNumberChanged(s.toString())
            }
        })
        saveButton.setOnClickListener { presenter.onSaveClicked() }
        deleteButton.setOnClickListener { showDeleteConfirmation() }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen without calling setResult, unlike finishWithResult.
            android.R.id.home -> finish()
            R.id.action_save -> presenter.onSaveClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the handled items reach here; returning true marks the menu event as consumed.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause means presenter callbacks made while the screen is not in the
        // foreground have no activity to draw into.
        presenter.setView(null)
    }

    override fun onResume() {
        super.onResume()
        presenter.setView(this)
        // updateView runs after setView(this) so any redraw reaches this instance, including after
        // a rotation or return from the icon dialog.
        presenter.updateView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter is detached before it is stored, so the backup does not keep a reference
        // to the activity being torn down.
        presenter.setView(null)
        BackupStore.backup(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    private fun showDeleteConfirmation() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.delete_question)
            .setMessage(R.string.address_delete_message)
            .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                presenter.onDeleteConfirmed()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showExample(digits: Int, currency: String) {
        // Builds the sample amount 1000 at the requested scale; for example, digits = 2 gives
        // 1000.00 and digits = 0 gives 1000.
        val value: BigDecimal = BigDecimal.valueOf(1000.0).setScale(digits, BigDecimal.ROUND_HALF_UP)
        exampleView.text = getString(
            R.string.address_example,
            DateUtils.formatMoney(value, digits, currency)
        )
    }

    override fun showNameError() {
        nameLayout.error = getString(R.string.common_required_field)
    }

    override fun showCurrencyError() {
        currencyLayout.error = getString(R.string.common_required_field)
    }

    override fun showIcon(icon: String) {
        DateUtils.loadIcon(iconView, icon)
    }

    override fun showAddress(address: Address, isEdit: Boolean) {
        // An id of -1 selects the new-address title; any other id shows the edit title.
        setToolbarTitle(getString(if (address.id == -1) R.string.address_new else R.string.edit))

        nameField.setText(address.name)
        // Moving the cursor to the end of the inserted text is repeated for every field, so
        // editing resumes after the existing value.
        nameField.setSelection(nameField.length())

        addressField.setText(address.address)
        addressField.setSelection(addressField.length())

        amountField.setText(DateUtils.formatNumber(address.amount))
        amountField.setSelection(amountField.length())

        currencyField.setText(address.currency)
        currencyField.setSelection(currencyField.length())

        numberField.setText(address.number.toString())
        numberField.setSelection(numberField.length())

        nameField.requestFocus()

        // Delete is offered only when isEdit is true; GONE also removes the button's space from
        // the layout.
        deleteButton.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    override fun onIconSelected(icon: String) {
        presenter.onIconSelected(icon)
    }

    companion object {
        fun start(context: Context, address: Address) {
            val intent = Intent(context, AddressActivity::class.java)
                .putExtra(Address::class.java.simpleName, address)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

}
