/*
 * Derives the set of topic names for an account, or for no account.
 */
@file:JvmName("AccountKt")

package com.melvarel.managerapp.v3.common.model

private val DEFAULT_TOPICS = setOf("all")
private val ANONYMOUS_TOPICS = DEFAULT_TOPICS + setOf("anonymous")

/**
 * A PARTNER with partnerId 7 gives all, partner, company_7 and company_7_partner; null gives all
 * and anonymous.
 */
fun Account?.createTopics() = DEFAULT_TOPICS + (this?.run {
    val key = when (type) {
        AccountType.PARTNER -> "partner"
        AccountType.OPERATOR -> "operator"
    }
    setOf(key, "company_$partnerId", "company_${partnerId}_$key")
} ?: ANONYMOUS_TOPICS)
