package com.pontiflex.mobile.sdk;

import android.app.Application;

/**
 * Stand-in for the ad-offer service's factory, which no registry serves. The manager it makes
 * holds no registration data, keeps what it is told, and only counts the offer screens asked for.
 */
public class AdManagerFactory {

	public static IAdManager createInstance(Application application) {
		return new AdManager();
	}

	public static class AdManager implements IAdManager {
		public boolean registrationRequired = true;
		public RegistrationMode registrationMode;
		public int offerScreensRequested = 0;

		public void setRegistrationRequired(boolean required) {
			registrationRequired = required;
		}

		public boolean hasValidRegistrationData() {
			return false;
		}

		public void setRegistrationMode(RegistrationMode mode) {
			registrationMode = mode;
		}

		public void startMultiOfferActivity() {
			offerScreensRequested++;
		}
	}
}
