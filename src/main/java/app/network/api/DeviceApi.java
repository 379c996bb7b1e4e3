/*
 * Retrofit interface with two POST calls that add or remove a device. Each call sends its request
 * object as the body, passes the Authorization value unchanged and emits one UnitRes or an error
 * through a Single.
 */
package app.network.api;

import io.reactivex.Single;

import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq;
import net.fenvinex.android.network.lastmile.common.model.RemoveDeviceReq;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DeviceApi {
    @POST("common/addDevice")
    Single<UnitRes> addDevice(@Body AddDeviceReq request, @Header("Authorization") String authorization);

    @POST("common/removeDevice")
    Single<UnitRes> removeDevice(@Body RemoveDeviceReq request, @Header("Authorization") String authorization);
}
