package com.pontiflex.mobile.sdk;

/**
 * Stand-in for the ad-offer service's manager interface, which no registry serves: only the
 * members the game calls.
 */
public interface IAdManager {

	enum RegistrationMode { RegistrationAtLaunch }

	void setRegistrationRequired(boolean required);

	boolean hasValidRegistrationData();

	void setRegistrationMode(RegistrationMode mode);

	void startMultiOfferActivity();
}
