/*
 * Shows the totals of a period's m-cash entries. newIntent packs the period as two Date extras,
 * and onCreate reads them and asks the component's view model to load. The view model hands itself
 * back through showSummary, and the layout reads its totals from it. onDestroy stops the request.
 */
package com.melvarel.managerapp.legacy.accounting.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AccountingSummaryBindingImpl
import com.melvarel.managerapp.R
import java.util.Date

/** Legacy accounting: the totals of the m-cash entries of a period. */
class CashHistorySummaryResultActivity : AppCompatActivity(), CashHistorySummaryViewModel.View {

    private val component by lazy { CashHistorySummaryComponent.factory(this) }

    private lateinit var binding: AccountingSummaryBindingImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountingSummaryBindingImpl(null, layoutInflater.inflate(R.layout.activity_cash_history_summary_result, null))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.cash_history_summary_title)
        // Both extras must be the Dates put by newIntent; a missing one is null, and the cast to
        // non-null Date throws.
        component.presenter().load(intent.getSerializableExtra(EXTRA_FROM) as Date, intent.getSerializableExtra(EXTRA_TO) as Date)
    }

    override fun onDestroy() {
        super.onDestroy()
        component.presenter().stop()
    }

    /**
     * The layout reads the view model's totals, which are computed from the entries stored just
     * before this call.
     */
    override fun showSummary(summary: CashHistorySummaryViewModel) = binding.setSummary(summary)

    /**
     * A null message falls back to the generic failed-to-load text.
     */
    override fun showError(message: String?) =
        Toast.makeText(this, message ?: getString(R.string.failed_to_load_data), Toast.LENGTH_SHORT).show()

    companion object {
        // newIntent and onCreate must use the same keys for the extras to be found.
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TO = "to"

        fun newIntent(context: Context, from: Date, to: Date) =
            Intent(context, CashHistorySummaryResultActivity::class.java).putExtra(EXTRA_FROM, from).putExtra(EXTRA_TO, to)
    }
}
