package com.ixtenia.shared.network

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.util.newImageLoader as createImageLoader

/**
 * Supplies Coil's singleton loader by delegating to coil3.util.newImageLoader.
 */
class HttpImageLoaderFactory: SingletonImageLoader.Factory {

    override fun newImageLoader(context: Context): ImageLoader = createImageLoader(context)
}
