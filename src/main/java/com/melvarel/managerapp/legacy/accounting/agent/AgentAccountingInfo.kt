package com.melvarel.managerapp.legacy.accounting.agent

/** One agent's row of the legacy accounting: how many m-cash entries ([interval]) and their total [amount]. */
data class AgentAccountingInfo(val name: String, val time: String, val interval: Int, val amount: Int)
