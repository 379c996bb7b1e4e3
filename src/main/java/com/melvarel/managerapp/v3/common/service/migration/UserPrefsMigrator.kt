/*
 * Registers UserPrefsCopier as migration version 6 with MigrationRunner, sharing the
 * migration_preference label with the sort direction step; its job returns a Completable that
 * copies the legacy preferences on the io scheduler once subscribed.
 */
package com.melvarel.managerapp.v3.common.service.migration

import android.app.Application
import com.melvarel.managerapp.R
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.lastmile.common.common.service.MigrationRunner
import net.fenvinex.android.lastmile.common.common.service.StringProvider

object UserPrefsMigrator {
    fun createMigrationStep(stringProvider: StringProvider): MigrationRunner.Migration {
        return MigrationRunner.Migration(
            version = 6,
            message = getMigrationPreferenceName(stringProvider),
            job = ::migrate
        )
    }

    private fun getMigrationPreferenceName(stringProvider: StringProvider): String {
        return stringProvider.getString(R.string.migration_preference)
    }

    private fun migrate(application: Application): Completable {
        // fromAction runs the copier only on subscription and reports any exception thrown in run
        // through onError.
        return Completable.fromAction(UserPrefsCopier(application)).subscribeOn(Schedulers.io())
    }
}
