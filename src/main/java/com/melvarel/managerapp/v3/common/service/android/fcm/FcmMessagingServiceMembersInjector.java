/*
 * Fills four fields of an already constructed FcmMessagingService by direct assignment. Each
 * method sets exactly one field and makes no null check, so the calls do not depend on one
 * another's order. The handler map is stored by reference, not copied, so later changes to the
 * passed map show through the service field.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm;

import app.agent.AgentDataApi;

import com.melvarel.managerapp.v3.common.service.AccountRepository;

import com.squareup.moshi.Moshi;

import java.util.Map;

public final class FcmMessagingServiceMembersInjector {
  public static void injectAccountRepository(FcmMessagingService instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAgentDataApi(FcmMessagingService instance, AgentDataApi agentDataApi) {
    instance.agentDataApi = agentDataApi;
  }

  public static void injectHandlers(FcmMessagingService instance,
      Map<String, MessageHandler> handlers) {
    instance.handlers = handlers;
  }

  public static void injectMoshi(FcmMessagingService instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
