package com.telbetia.indi.folhadepagamento.activities;

import androidx.lifecycle.LiveData;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Room writes run on its own executor and LiveData arrives on the main looper: these wait for both.
 */
final class RoomWait {

    private RoomWait() {
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    // The rows once the query's latest value holds the given number of them.
    static <T> List<T> stored(LiveData<List<T>> query, int size) throws InterruptedException {
        List<List<T>> seen = new ArrayList<>();
        query.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == size);
        return seen.get(seen.size() - 1);
    }
}
