/*
 * Fetches a value for each registered experiment treatment and hands it to that treatment's
 * handler. When at least one treatment succeeds, it posts ExperimentConfigUpdatedEvent on the Otto
 * bus. Single.zip runs all requests together. Each error is turned into a SyncResult, so one
 * failed request does not stop the others. The first failure is rethrown only after the event is
 * posted. clear() wipes the experiment_config preferences.
 */
package com.melvarel.managerapp.v3.common.service
import com.squareup.otto.Bus

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.melvarel.managerapp.v3.common.model.event.ExperimentConfigUpdatedEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

interface ExperimentConfig {
  companion object Factory {
    fun create(context: Context, bus: Bus, accountManager: AccountRepository, service: ExperimentService): ExperimentConfig
      = DefaultExperimentConfigManager(context, bus, accountManager, service)
  }

  fun sync(): Completable

  fun clear()

  class DefaultExperimentConfigManager(
      context: Context,
      private val bus: Bus,
      accountManager: AccountRepository,
      private val service: ExperimentService
  ) : ExperimentConfig {

    private val treatments: List<Treatment> = emptyList()

    private val experimentPref: SharedPreferences by lazy { context.getSharedPreferences("experiment_config", Context.MODE_PRIVATE) }

    // The empty check means Single.zip is only reached with a non-empty list; with no treatments
    // the Completable finishes at once.
    override fun sync(): Completable = if (treatments.isEmpty()) Completable.complete() else
        Single.zip(treatments.map { treatment ->
          Single.defer { service.getTreatment(treatment.experimentName, treatment.getUrn(), treatment.getContext()) }
              .doOnSuccess { treatment.handler(it.value) }
              .map { SyncResult.Success as SyncResult }
              .onErrorReturn { SyncResult.Fail(it) }
              .observeOn(AndroidSchedulers.mainThread())
        }) { results ->
          // Announce the update if any treatment was applied, then surface the first failure.
          val failure = results.filterIsInstance(SyncResult.Fail::class.java).firstOrNull()
          if (results.filterIsInstance(SyncResult.Success::class.java).firstOrNull() != null) bus.post(ExperimentConfigUpdatedEvent)
          if (failure != null) throw failure.throwable
        }.ignoreElement()

    override fun clear() {
      experimentPref.edit { clear() }
    }

    // The zip combiner uses this type to sort applied treatments from failed ones.
    private sealed class SyncResult {
      object Success : SyncResult()

      data class Fail(val throwable: Throwable) : SyncResult()
    }
  }

  data class Treatment(
      var experimentName: String,
      var getUrn: () -> String,
      var getContext: () -> Map<String, String>,
      var handler: (String) -> Unit
  )
}
