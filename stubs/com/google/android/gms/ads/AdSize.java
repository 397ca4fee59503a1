package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service no registry serves here): a banner size in dp. */
public final class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int width;
	private final int height;

	/**
	 * Any size is accepted here; the SDK throws on negative sizes other than its FULL_WIDTH and
	 * AUTO_HEIGHT values.
	 */
	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
