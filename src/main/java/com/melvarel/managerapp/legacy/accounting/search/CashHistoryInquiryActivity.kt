/*
 * Shows the legacy accounting search form. onCreate inflates the layout and binds the view model
 * from CashHistoryInquiryComponent. The view model calls bind again whenever its period changes,
 * and the form then shows the new dates.
 */
package com.melvarel.managerapp.legacy.accounting.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AccountingSearchBinding
import com.melvarel.managerapp.R

/** Legacy accounting: picks the period and opens the per-agent or the summary result. */
class CashHistoryInquiryActivity : AppCompatActivity() {

    private val component by lazy { CashHistoryInquiryComponent.factory(this) }

    private lateinit var binding: AccountingSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountingSearchBinding(null, layoutInflater.inflate(R.layout.activity_cash_history_inquiry, null))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.cash_history_inquiry_title)
        bind(component.presenter())
    }

    /**
     * Setting the view model again is how the layout re-reads its date texts;
     * CashHistoryInquiryViewModel calls this after each period change.
     */
    fun bind(viewModel: CashHistoryInquiryViewModel) = binding.setSearchFilter(viewModel)

    companion object {
        fun createIntent(context: Context) = Intent(context, CashHistoryInquiryActivity::class.java)
    }
}
