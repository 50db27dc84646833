/*
 * Provides one process-wide DataStoreImpl that the held lambda creates on the first getDataStore
 * call. SynchronizedLazyImpl ensures that creation runs once, even when several threads call at
 * the same time.
 */
package com.ixtenia.shared.data;

import androidx.datastore.core.DataStoreImpl;

import io.ktor.client.HttpClientJvmKt$$ExternalSyntheticLambda0;

import kotlin.SynchronizedLazyImpl;

public abstract class DataStoreKt {
    public static final SynchronizedLazyImpl dataStoreHolder = new SynchronizedLazyImpl(new HttpClientJvmKt$$ExternalSyntheticLambda0((byte) 21));

    public static final DataStoreImpl getDataStore() {
        return (DataStoreImpl) dataStoreHolder.getValue();
    }
}
