package com.melvarel.managerapp.v3.common.model.event

/**
 * 메인 화면을 invalidate 해야 할 때 발생시킨다.
 */
class MainViewInvalidatedEvent
