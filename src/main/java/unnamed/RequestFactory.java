package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Subclasses build a response from a request plus extra headers. Failures surface as IOException.
 */
public abstract class RequestFactory {
    /**
     * 주어진 요청과 추가 헤더로 {@link HttpResponse}를 만듭니다.
     *
     * @param request           요청
     * @param additionalHeaders 추가 헤더
     * @return 응답
     */
    public abstract HttpResponse create(HttpRequest<?> request, Map<String, String> additionalHeaders) throws IOException;
}
