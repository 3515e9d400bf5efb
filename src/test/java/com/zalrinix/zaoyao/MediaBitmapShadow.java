package com.zalrinix.zaoyao;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Reads the picture through the content provider, as the device does, so an unreadable one fails. */
@Implements(MediaStore.Images.Media.class)
public class MediaBitmapShadow {
	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
