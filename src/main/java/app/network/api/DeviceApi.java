package app.network.api;

import j.b.t;

import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq;
import net.fenvinex.android.network.lastmile.common.model.RemoveDeviceReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

public interface DeviceApi {
    @q.b0.m_2("common/addDevice")
    t<UnitRes> addDevice(@q.b0.a AddDeviceReq request, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("common/removeDevice")
    t<UnitRes> removeDevice(@q.b0.a RemoveDeviceReq request, @q.b0.i_2("Authorization") String authorization);
}
