/*
 * Shows the per-agent m-cash summary of a period. newIntent packs the period's two dates as
 * extras, and onCreate reads them back and asks the component's presenter to load. The presenter
 * answers through showAgents or showError, and an inline RecyclerView adapter binds one
 * AgentAccountingInfo per row. onDestroy stops the pending request.
 */
package com.melvarel.managerapp.legacy.accounting.agent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AgentListBinding
import app.ui.binding.AgentSummaryBinding
import com.melvarel.managerapp.R
import java.util.Date

/** Legacy accounting: the m-cash entries of a period summed up per agent. */
class CashHistoryAgentResultActivity : AppCompatActivity(), AgentPresenter.View {

    /**
     * Built on first access, which happens in onCreate; every presenter() call below goes through
     * it.
     */
    private val component by lazy { CashHistoryAgentComponent.factory(this) }

    private lateinit var binding: AgentListBinding

    private class Holder(val row: AgentSummaryBinding) : RecyclerView.ViewHolder(row.root)

    private val adapter = object : RecyclerView.Adapter<Holder>() {
        /**
         * Replaced whole by showAgents; the adapter never filters or sorts it.
         */
        var agents: List<AgentAccountingInfo> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AgentSummaryBinding(null, layoutInflater.inflate(R.layout.list_item_cash_history_agent, parent, false)))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rows read from the list set by the last showAgents, indexed by adapter position.
            holder.row.setAgent(agents[position])
            // Binding right away keeps a recycled row from briefly showing the previous agent.
            holder.row.executePendingBindings()
        }

        override fun getItemCount() = agents.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgentListBinding(DataBindingUtil.getDefaultComponent(), layoutInflater.inflate(R.layout.activity_cash_history_agent_result, null))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.cash_history_agent_title)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // The extras must be the Dates put by newIntent: a missing extra is null, and casting null
        // to the non-null Date throws.
        component.presenter().load(intent.getSerializableExtra(EXTRA_FROM) as Date, intent.getSerializableExtra(EXTRA_TO) as Date)
        // The layout gets the presenter only after load has stored the period in it.
        binding.setAgent(component.presenter())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the request so its callbacks no longer reach the destroyed activity.
        component.presenter().stop()
    }

    override fun showAgents(agents: List<AgentAccountingInfo>) {
        binding.progressBar.visibility = View.GONE
        // An empty result shows the no-data layout instead of a blank list.
        binding.noDataLayout.visibility = if (agents.isEmpty()) View.VISIBLE else View.GONE
        adapter.agents = agents
        // The whole list is replaced, so every visible row is rebound.
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String?) {
        binding.progressBar.visibility = View.GONE
        // A null message falls back to the generic failed-to-load text.
        Toast.makeText(this, message ?: getString(R.string.failed_to_load_data), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * newIntent and onCreate must use the same keys for the extras to be found.
         */
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TO = "to"

        fun newIntent(context: Context, from: Date, to: Date) =
            Intent(context, CashHistoryAgentResultActivity::class.java).putExtra(EXTRA_FROM, from).putExtra(EXTRA_TO, to)
    }
}
