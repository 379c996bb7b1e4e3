/*
 * Builds an AgreementSigner only through the companion's create, which passes the given service
 * and scheduler (the I/O scheduler unless another is supplied) to a private implementation.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.UserInfraService

interface AgreementSigner {

    private class Impl(
        service: UserInfraService,
        scheduler: Scheduler = Schedulers.io()) : AgreementSigner

    companion object {

        fun create(
            service: UserInfraService,
            scheduler: Scheduler = Schedulers.io()
        ): AgreementSigner {
            return Impl(service, scheduler)
        }
    }
}
