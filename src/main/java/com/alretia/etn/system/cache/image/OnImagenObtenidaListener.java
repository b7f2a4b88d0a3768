/*
 * Callback that receives the Bitmap once an image has been obtained.
 */
package com.alretia.etn.system.cache.image;

import android.graphics.Bitmap;

public interface OnImagenObtenidaListener {
	void onImagenObtenida(Bitmap imagen);
}
