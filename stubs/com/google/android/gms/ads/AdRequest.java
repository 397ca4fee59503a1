package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service no registry serves here): a request that asks for nothing. */
public final class AdRequest {

	public static final class Builder {
		/**
		 * The keyword is dropped here; the SDK's builder adds it to the request.
		 */
		public Builder addKeyword(String keyword) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
