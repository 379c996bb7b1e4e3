package com.melvarel.managerapp.v3.component.mcash.myaccountinfo;

/** 고객정보 유형 */
public enum AccountInfoField {

  /** 예금주 */
  ACCOUNT_HOLDER,

  /** 은행 정보 */
  BANK,

  /** 계좌번호 */
  ACCOUNT_NUMBER,
}
