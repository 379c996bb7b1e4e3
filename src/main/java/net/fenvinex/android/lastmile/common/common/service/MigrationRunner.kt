/*
 * Runs app data migrations once each and stores the highest completed version in private shared
 * preferences. migrate defers the work to subscription time on the IO scheduler. There the inner
 * task reads the stored version, keeps the migrations newer than it in the order given to create,
 * and chains their jobs so each starts only after the previous one completes. Each job reports its
 * step through the progress callback when subscribed and writes its version once done, so a later
 * run resumes after the last finished job.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

interface MigrationRunner {

    fun migrate(progress: (Progress) -> Unit): Completable

    data class Migration(val version: Int, val message: String?, val job: (Application) -> Completable)

    data class Progress(val step: Int, val total: Int, val message: String?)

    companion object MigrationRunnerFactory {

        fun create(application: Application, vararg migrations: Migration): MigrationRunner =
            MigrationRunnerImpl(application, migrations.toList())

    }

    class MigrationRunnerImpl(private val application: Application, private val migrations: List<Migration>) : MigrationRunner {

        private val preferences = application.getSharedPreferences("migration_pref", Context.MODE_PRIVATE)

        private inner class MigrationTask(private val progress: (Progress) -> Unit) : Callable<Completable> {

            // Runs only the migrations newer than the stored version, one after another.
            override fun call(): Completable {
                // With nothing stored, the default of -1 lets every version from 0 up run; a
                // stored 2 with versions 1 to 4 leaves 3 and 4 pending, total 2.
                val current = preferences.getInt("migration", -1)
                val pending = migrations.filter { it.version > current }
                if (pending.isEmpty()) {
                    return Completable.complete()
                }
                val total = pending.size
                // Steps are zero-based, so the first job reports step 0 of total.
                val jobs = pending.mapIndexed { index, migration ->
                    migration.job(application)
                        .doOnSubscribe(ProgressReporter(index, migration, total))
                        .doOnComplete(VersionRecorder(migration))
                }
                return Completable.concat(jobs)
            }

            private inner class ProgressReporter(
                private val index: Int,
                private val migration: Migration,
                private val total: Int
            ) : Consumer<Disposable> {

                override fun accept(t: Disposable) {
                    progress(Progress(index, total, migration.message))
                }
            }

            private inner class VersionRecorder(private val migration: Migration) : Action {

                override fun run() {
                    preferences.edit {
                        putInt("migration", migration.version)
                    }
                }
            }
        }

        override fun migrate(progress: (Progress) -> Unit): Completable =
            Completable.defer(MigrationTask(progress))
                .subscribeOn(Schedulers.io())

    }

}
