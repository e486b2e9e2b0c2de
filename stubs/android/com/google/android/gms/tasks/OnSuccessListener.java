// Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener, the result type of the location and in-app update stand-ins; only the members this app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
