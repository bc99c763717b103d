// Stand-in for Kakao Tiara's Search (analytics SDK, not served).
package com.kakao.tiara.data;

public class Search {
}
