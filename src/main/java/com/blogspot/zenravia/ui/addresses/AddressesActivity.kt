/*
 * Shows the list of addresses and services in a RecyclerView and acts as the view for an
 * AddressesPresenter. The presenter is restored from BackupStore after recreation or created
 * fresh, then attached in onResume and detached in onPause and before saving state. Taps on list
 * rows open the address or service editor directly, while item buttons, the add button and sort
 * menu choices go to the presenter, which pushes a new item list back through showAddresses.
 */
package com.blogspot.zenravia.ui.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ViewIds
import com.blogspot.zenravia.base.mvp.BaseActivity
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.storage.BackupStore
import com.blogspot.zenravia.ui.address.AddressActivity
import com.blogspot.zenravia.ui.service.ServiceActivity
import com.blogspot.zenravia.ui.settings.common.SettingsViewListener
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AddressesActivity : BaseActivity(R.layout.activity_addresses), AddressesView,
    SettingsViewListener {

    private val addButton: FloatingActionButton
        get() = findViewById(ViewIds.addButton)
    private val listAddresses: RecyclerView
        get() = findViewById(ViewIds.listAddresses)

    /**
     * Created in setupList during onCreate, before any showAddresses call can arrive from
     * onResume.
     */
    private lateinit var adapter: AddressesAdapter

    private lateinit var presenter: AddressesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.addresses))
        // Falls back to a new presenter whenever the bundle is null or holds no
        // AddressesPresenter.
        presenter = BackupStore.restore(savedInstanceState) as? AddressesPresenter ?: AddressesPresenter()
        setupList()
    }

    private fun setupList() {
        adapter = AddressesAdapter(object : AddressesAdapter.AddressClickListener {
            override fun onAddressClicked(address: Address) {
                openAddress(address)
            }

            override fun onServiceClicked(service: Service) {
                openService(service)
            }

            override fun onItemButtonClicked(position: Int) {
                // Only the row position is passed, so the presenter resolves which item it refers
                // to from its own list.
                presenter.onItemButtonClicked(position, appState())
            }
        })
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list view's own size, so it can skip remeasuring on updates.
        listAddresses.setHasFixedSize(true)
        listAddresses.layoutManager = LinearLayoutManager(this)
        listAddresses.adapter = adapter

        addButton.setOnClickListener {
            // The presenter decides what to create and can navigate through openAddress or
            // openService, which are view methods as well as click targets.
            presenter.onAddClicked(appState())
        }
    }

    override fun openAddress(address: Address) {
        AddressActivity.start(this, address)
    }

    override fun openService(service: Service) {
        ServiceActivity.start(this, service)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.addresses, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Menu ids map to sort keys: name 0, address 1, date 2.
            R.id.sort_by_name -> presenter.sortBy(0)
            R.id.sort_by_address -> presenter.sortBy(1)
            R.id.sort_by_date -> presenter.sortBy(2)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        presenter.setView(null)
    }

    override fun onResume() {
        super.onResume()
        presenter.setView(this)
        // Attached first so the pushed list reaches this activity and its adapter.
        presenter.updateView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Detached before backup so the stored presenter holds no reference to this activity.
        presenter.setView(null)
        BackupStore.backup(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    override fun showAddresses(list: MutableList<AddressItem>) {
        adapter.setItems(list)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AddressesActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

}
