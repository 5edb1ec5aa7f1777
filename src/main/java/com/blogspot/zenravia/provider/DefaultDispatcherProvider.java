package com.blogspot.zenravia.provider;

import pe.a1;
import pe.h0_2;

/**
 * Each call delegates to a1 again; nothing is cached here.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {

    @Override
    public h0_2 io() {
        return a1.b();
    }

    @Override
    public h0_2 getDefault() {
        return a1.a();
    }
}
