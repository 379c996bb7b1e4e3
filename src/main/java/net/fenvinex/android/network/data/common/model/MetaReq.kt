package net.fenvinex.android.network.data.common.model

/**
 * Body of the agent-data `POST data/meta` (read from the worker's input JSON). No code in the repo names its fields,
 * so it carries none yet.
 */
class MetaReq
