/*
 * Retrofit interface with one GET to api/experiments/treatment that sends each map entry as a
 * query parameter and emits a TreatmentRes as an RxJava Single.
 */
package com.melvarel.managerapp.v3.common.service.di;

import com.melvarel.managerapp.v3.common.service.infra.experiment.model.TreatmentRes;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ExperimentApi {

    @GET("api/experiments/treatment")
    Single<TreatmentRes> fetchTreatment(@QueryMap Map<String, String> experimentKey);

}
