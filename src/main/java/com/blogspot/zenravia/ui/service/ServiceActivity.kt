/*
 * Edits a single Service as a passive view driven by ServicePresenter. The service arrives as an
 * intent extra keyed by the Service class simple name, unless a presenter kept by BackupStore is
 * restored after recreation. The presenter is attached in onResume and detached in onPause and
 * before its state is saved, so it reaches the activity only while it is in the foreground. Text
 * edits, taps and dialog choices (icon from AddressDialog, colour from ColorDialog) go to the
 * presenter, which calls back through the show and set methods or through returnResult to hand the
 * edited service back to the caller.
 */
package com.blogspot.zenravia.ui.service

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ViewIds
import com.blogspot.zenravia.common.base.BaseActivity
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.state.BackupStore
import com.blogspot.zenravia.ui.address.AddressDialog
import com.blogspot.zenravia.utils.SimpleTextWatcher
import com.blogspot.zenravia.utils.dpToPx
import com.blogspot.zenravia.utils.loadIcon
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ServiceActivity : BaseActivity(R.layout.activity_service), ServiceView,
    AddressDialog.AddressSelectionListener, ColorDialog.ColorSelectionListener {

    private val saveButton by lazy { findViewById<MaterialButton>(ViewIds.serviceSave) }
    private val commentField by lazy { findViewById<TextInputEditText>(ViewIds.serviceComment) }
    private val nameField by lazy { findViewById<AppCompatAutoCompleteTextView>(ViewIds.serviceName) }
    private val nameLayout by lazy { findViewById<TextInputLayout>(ViewIds.serviceNameLayout) }
    private val colorView by lazy { findViewById<ImageView>(ViewIds.serviceColor) }
    private val iconView by lazy { findViewById<ImageView>(ViewIds.serviceIcon) }
    private val iconContainer by lazy { findViewById<FrameLayout>(ViewIds.serviceColorContainer) }
    private val deleteButton by lazy { findViewById<MaterialButton>(ViewIds.serviceDelete) }
    /**
     * Set in onCreate from the restored state or the intent; left unset only when onCreate
     * finishes the activity for lack of a service.
     */
    private lateinit var presenter: ServicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationIcon(R.drawable.ic_close)
        // A presenter kept across recreation wins over the service passed in the intent
        val restored = BackupStore.restore(savedInstanceState) as? ServicePresenter
        if (restored == null) {
            // Same key that start writes and returnResult reads back.
            val serializableExtra = intent.getSerializableExtra(Service::class.java.simpleName)
            val service = serializableExtra as? Service
            if (service == null) {
                // A missing extra, or one that is not a Service, closes the screen at once.
                finish()
            } else {
                presenter = ServicePresenter(service)
            }
        } else {
            presenter = restored
        }
        // Listeners only reach the presenter on user events, so binding them here is fine even on
        // the finish path.
        bindListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The close icon finishes without calling setResult, so the caller sees a cancelled
            // result.
            android.R.id.home -> finish()
            // The menu save action and the save button both lead to the same presenter call.
            R.id.action_save -> presenter.onSaveClick()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        presenter.attachView(null)
    }

    override fun onResume() {
        super.onResume()
        // refresh is called only after the view is attached again, so the form is redrawn from
        // presenter state on every resume, including after recreation.
        presenter.attachView(this)
        presenter.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter is detached before BackupStore keeps it; the next instance reattaches it
        // in onResume.
        presenter.attachView(null)
        BackupStore.save(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    override fun showIcon(image: String) {
        loadIcon(iconView, image)
    }

    override fun showService(service: Service) {
        // An id of -1 marks a service not saved yet: it gets the new_service title and no delete
        // button.
        setToolbarTitle(getString(if (service.id == -1) R.string.new_service else R.string.edit))
        nameField.run {
            setText(service.name)
            // Putting the cursor at the end means typing continues the existing text; an empty
            // name takes focus so the user can start typing.
            setSelection(length())
            if (length() == 0) requestFocus()
        }
        commentField.run {
            setText(service.comment)
            setSelection(length())
        }
        deleteButton.visibility = if (service.id != -1) View.VISIBLE else View.GONE
    }

    override fun onIconChosen(icon: String) {
        presenter.onIconSelected(icon)
    }

    override fun showColorPicker(position: Int) {
        ColorDialog.show(supportFragmentManager, position)
    }

    override fun onSelectionChanged(position: Int) {
        presenter.onColorChanged(position)
    }

    /**
     * Builds a new rounded swatch each call: fill in the chosen colour, a 2 dp grey20 border and a
     * 12 dp corner radius.
     */
    override fun setColor(color: Int) {
        colorView.run {
            background = GradientDrawable().apply {
                setColor(color)
                setStroke(dpToPx(2).toInt(), ContextCompat.getColor(this@ServiceActivity, R.color.grey20))
                cornerRadius = dpToPx(12)
            }
        }
    }

    override fun setNameSuggestions(names: List<String>) {
        nameField.run {
            setAdapter(ArrayAdapter(this@ServiceActivity, android.R.layout.simple_dropdown_item_1line, names))
            // By the time this fires the dropdown has put the picked name into the field, so its
            // text is passed to the presenter.
            setOnItemClickListener { _, _, _, _ ->
                presenter.onNameSuggestionPicked(nameField.text.toString())
            }
        }
    }

    /**
     * RESULT_OK with the service under the class-name key is what the caller of start reads back.
     */
    override fun returnResult(service: Service) {
        val intent = Intent()
        intent.putExtra(Service::class.java.simpleName, service)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showNameError() {
        // Cleared again by the name watcher as soon as the text changes.
        nameLayout.error = getString(R.string.common_required_field)
    }

    private fun bindListeners() {
        // The chosen icon comes back through onIconChosen.
        iconView.setOnClickListener { AddressDialog.show(supportFragmentManager, 0) }
        iconContainer.setOnClickListener { presenter.onColorClick() }
        nameField.addTextChangedListener(object : SimpleTextWatcher() {
            // This also fires when showService sets the text, so the presenter hears about names
            // it just displayed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                nameLayout.error = null
                presenter.onNameChanged(s.toString())
            }
        })
        commentField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onCommentChanged(commentField.text.toString())
            }
        })
        saveButton.setOnClickListener { presenter.onSaveClick() }
        // Deletion runs only from the dialog's positive button; cancel just dismisses it.
        deleteButton.setOnClickListener {
            MaterialAlertDialogBuilder(this@ServiceActivity)
                .setTitle(R.string.delete_question)
                .setMessage(R.string.service_delete_message)
                .setPositiveButton(R.string.delete) { _, _ -> presenter.onDeleteConfirmed() }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
        }
    }

    companion object {
        fun start(activity: Activity, service: Service) {
            val intent = Intent(activity, ServiceActivity::class.java)
            intent.putExtra(Service::class.java.simpleName, service)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Request code 570 is how the calling activity recognises this result in
            // onActivityResult.
            activity.startActivityForResult(intent, 570)
        }
    }
}
