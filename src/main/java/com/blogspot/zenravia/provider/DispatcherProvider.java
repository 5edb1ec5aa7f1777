package com.blogspot.zenravia.provider;

import pe.h0_2;

/**
 * Implemented by DefaultDispatcherProvider; callers depend on this interface rather than on a1.
 */
public interface DispatcherProvider {
    h0_2 io();

    h0_2 getDefault();
}
