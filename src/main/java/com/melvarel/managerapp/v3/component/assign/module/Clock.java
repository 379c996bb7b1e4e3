package com.melvarel.managerapp.v3.component.assign.module;

public interface Clock {
    long now();
}
