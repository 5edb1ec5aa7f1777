package com.blogspot.zenravia.provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each call delegates to Dispatchers again; nothing is cached here.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {

    @Override
    public CoroutineDispatcher io() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
}
