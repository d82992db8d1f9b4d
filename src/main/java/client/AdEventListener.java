/*
 * Callbacks from the ad code to its owner for load failures, resizes, clicks and openings. The
 * tests show each failure reported through both failure methods in turn, and every method may
 * throw RemoteException.
 */
package client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ex;

/**
 * Ad events for the ad's owner; the caller implements it.
 */
public interface AdEventListener {
    void onAdFailedToLoadWithError(ex error) throws RemoteException;

    void onAdFailedToLoad(int code) throws RemoteException;

    void onAdResized() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdOpened() throws RemoteException;
}
