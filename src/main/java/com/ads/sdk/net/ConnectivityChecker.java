/*
 * Reports whether the device has a network connection, using the system connectivity service
 * reached through the shared SdkContext; an active network that is connected or still connecting
 * counts as online.
 */
package com.ads.sdk.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ads.sdk.SdkContext;

public class ConnectivityChecker {

  public static boolean isOnline() {
    try {
      ConnectivityManager cm = (ConnectivityManager)SdkContext.getInstance().getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
          return true;
        }
      }
    } catch (Exception e)  {
      // a failed check counts as online
      return true;
    }
    
    // Reached when the connectivity service is unavailable or there is no active network.
    return false;
     
  }
  
}
