package ru.raltevio.android;

/**
 * Told by a banner's web view whether its picture (or HTML) has loaded.
 */
interface RalteVioImageListener {

	/**
	 * The interface is package-private, so only classes of this package implement or call it.
	 */
	void onImageLoaded();

	void onImageLoadingFailed();
}
