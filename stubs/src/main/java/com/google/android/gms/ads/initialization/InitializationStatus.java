// Stand-in for the AdMob initialisation status: ads are not rebuilt here, so it reports nothing.
package com.google.android.gms.ads.initialization;

/**
 * Empty here: the SDK's version has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
