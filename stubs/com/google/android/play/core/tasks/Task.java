// Stand-in for Play Core, which no registry here serves: a task that already holds its result and
// hands it to each success listener on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
