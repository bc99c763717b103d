/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.solronor.kakaopage.viewer;

public class VodDrmCallbackException extends Exception {
}
