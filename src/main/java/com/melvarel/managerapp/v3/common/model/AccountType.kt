package com.melvarel.managerapp.v3.common.model

enum class AccountType {

    /**
     * 운영자
     */
    OPERATOR,

    /**
     * 업체 직원
     */
    PARTNER
}
