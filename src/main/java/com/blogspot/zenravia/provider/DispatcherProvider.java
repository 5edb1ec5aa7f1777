package com.blogspot.zenravia.provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implemented by DefaultDispatcherProvider; callers depend on this interface rather than on Dispatchers.
 */
public interface DispatcherProvider {
    CoroutineDispatcher io();

    CoroutineDispatcher getDefault();
}
