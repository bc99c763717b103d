package unnamed;

import android.util.LruCache;

import com.solronor.androidepubreader.epub.EpubSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EpubCacheKeys {
		public static LruCache<String, String> cache = 
			new LruCache<>(32);
		
		public static String buildCacheKey(final String epubFilePath, final int pageIndex, final EpubSettings containerVO) {
			final StringBuilder stringBuilder = new StringBuilder(); 

			// Every setting that changes the rendered page is part of the key, so changing any one
			// of them gives a different key.
			stringBuilder.append(6).append("|")
				.append(epubFilePath).append("|")
				.append(pageIndex).append("|")
				.append(containerVO.fontSizeIndex).append("|")
				.append(containerVO.lineSpacingIndex).append("|")
				.append(containerVO.paddingIndex).append("|")
				.append(containerVO.theme.name()).append("|")
				.append(containerVO.fontName).append("|")
				.append(containerVO.getColumnCount()).append("|")
				.append(containerVO.height).append("|")
				.append(containerVO.baseScale).append("|")
				.append(containerVO.horizontalLayout);

			String key = stringBuilder.toString();
		    try {
		        final byte[] bytes = MessageDigest.getInstance("MD5").digest(key.getBytes());

				final StringBuilder hexString = new StringBuilder();

				// b & 0x1FF sets bit 8 only for a negative byte, which then gives three hex digits
				// and substring(1) keeps two. A byte from 0x00 to 0x7F loses its first digit: 0x0A
				// gives "". The page counts stored in epub_pref are keyed by this form.
				for (byte b : bytes) {
					hexString.append(Integer.toString((b & 0x1FF), 16).substring(1));
				}

				key = hexString.toString();
		    } catch (final NoSuchAlgorithmException e) {
	            //Unable to create MD5 hash
	        }

			// If MD5 is unavailable, the unhashed key is returned.
			return key;
		}
}
