package app.agent;

import net.fenvinex.android.network.data.common.model.MetaReq;

public interface AgentDataApi {
    @q.b0.m_2("data/meta")
    j.b.b postMeta(@q.b0.a MetaReq req);
}
