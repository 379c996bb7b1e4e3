/*
 * Sets a LinkActivity's accountManager field directly to the given AccountRepository, with no
 * checks on either argument.
 */
package com.melvarel.managerapp.v3.component.link;

import com.melvarel.managerapp.v3.common.service.AccountRepository;

public final class LinkActivityInjector {
    public static void injectService(LinkActivity linkActivity, AccountRepository accountRepository) {
        linkActivity.accountManager = accountRepository;
    }
}
