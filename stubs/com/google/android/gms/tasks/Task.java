// Stand-in for com.google.android.gms.tasks.Task of Google Play services, which no registry serves: a task that is
// already complete with its result; addOnSuccessListener hands the result to the listener directly.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final TResult sonuc;

    public Task(TResult sonuc) {
        this.sonuc = sonuc;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        // The listener runs here, before this method returns, whereas Play services calls it later
        // on the main thread.
        listener.onSuccess(sonuc);
        return this;
    }
}
