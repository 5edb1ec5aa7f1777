/*
 * Shows the tariffs in a RecyclerView, shows an empty-state view when there are none, and opens
 * TariffActivity to add or edit a tariff. A TariffsPresenter holds the screen's state: it is
 * attached to this view and asked to load in onResume, and detached in onPause and before state is
 * saved. When instance state is saved, the presenter is stored through BackupStore, and onCreate
 * reuses it if one is restored.
 */
package com.blogspot.zenravia.ui.tariffs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.zenravia.R
import com.blogspot.zenravia.backup.BackupStore
import com.blogspot.zenravia.data.model.Tariff
import com.blogspot.zenravia.base.mvp.BaseActivity
import com.blogspot.zenravia.utils.DateUtils
import com.blogspot.zenravia.ui.tariff.TariffActivity
import com.blogspot.zenravia.ui.widget.EmptyView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TariffsActivity : BaseActivity(R.layout.activity_tariffs), TariffsView {

    lateinit var presenter: TariffsPresenter
    lateinit var adapter: TariffsAdapter

    private val fab get() = findViewById<FloatingActionButton>(R.id.fab)
    private val emptyView get() = findViewById<EmptyView>(R.id.vLayoutEmpty)
    private val recyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)

    private fun setupViews() {
        adapter = TariffsAdapter(object : TariffsAdapter.TariffClickListener {
            // A tap on a row goes to the presenter, while an edit opens the editor directly
            // without involving the presenter.
            override fun onTariffClick(tariff: Tariff) = presenter.onTariffSelected(tariff)

            override fun onTariffEdit(tariff: Tariff) = TariffActivity.start(this@TariffsActivity, tariff)

        })

        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = DateUtils.linearLayoutManager(this@TariffsActivity)
            adapter = this@TariffsActivity.adapter
        }

        fab.setOnClickListener {
            TariffActivity.start(this@TariffsActivity)
        }
    }

    override fun showTariffs(tariffs: List<Tariff>) {
        adapter.setItems(tariffs)
        // The empty-state view is visible only when the list has no items, and is hidden
        // otherwise.
        emptyView.visibility = if (tariffs.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.tariffs))
        // Reuse the presenter saved with the instance state, if there is one
        presenter = BackupStore.restore(savedInstanceState) as? TariffsPresenter
                ?: TariffsPresenter()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen, and the item is still passed to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        presenter.attachView(null)
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        // Loading on every resume means changes made in TariffActivity appear when the user
        // returns here.
        presenter.loadTariffs()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Detaching first means the presenter is saved with no view attached.
        presenter.attachView(null)
        BackupStore.save(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TariffsActivity::class.java)
            // If this activity is already in the task, the activities above it are cleared and the
            // existing instance gets the intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
