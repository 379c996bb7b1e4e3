/*
 * Builds the query map for a treatment lookup and calls ExperimentApi.fetchTreatment, subscribing
 * on the given scheduler, which is io unless the caller passes another.
 */
package com.melvarel.managerapp.v3.common.service

import com.melvarel.managerapp.v3.common.service.di.ExperimentApi
import com.melvarel.managerapp.v3.common.service.infra.experiment.model.TreatmentRes
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

interface ExperimentService {

  companion object Factory {
    fun create(service: ExperimentApi, subscribeScheduler: Scheduler = Schedulers.io()): ExperimentService
        = DefaultExperimentService(service, subscribeScheduler)
  }

  fun getTreatment(experimentName: String, urn: String, context: Map<String, String>): Single<TreatmentRes>

  class DefaultExperimentService(
      private val service: ExperimentApi,
      private val subscribeScheduler: Scheduler
  ) : ExperimentService {

    override fun getTreatment(experimentName: String, urn: String, context: Map<String, String>): Single<TreatmentRes> {
      val parameters = HashMap<String, String>()
          .apply {
            put("name", experimentName)
            put("urn", urn)
            // Context entries go in last, so a context key "name" or "urn" replaces the value put
            // above.
            putAll(context)
          }
      // subscribeOn moves the request off the caller's thread; ExperimentConfig later switches
      // results to the main thread.
      return service.fetchTreatment(parameters).subscribeOn(subscribeScheduler)
    }
  }
}
