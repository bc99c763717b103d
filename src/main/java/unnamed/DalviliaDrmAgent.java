package unnamed;

import com.solronor.kakaoslide.dalvilia.drm.DalviliaDrmException;

/**
 * The app's access to the Dalvilia (TMS4) DRM library. Its local web server cannot be started
 * here, so initializing refuses with the library's init failure.
 */
public class DalviliaDrmAgent {
    public boolean initialized = false;

    public void initialize() throws DalviliaDrmException {
        throw new DalviliaDrmException(DalviliaDrmException.ERROR.TMS4E_TMS4WEBSERVER_INIT_FAIL);
    }
}
