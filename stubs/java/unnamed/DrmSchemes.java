// Stand-in for the INI player SDK's DRM scheme ids.
package unnamed;

import java.util.UUID;

public final class DrmSchemes {
    public static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DrmSchemes() {
    }
}
