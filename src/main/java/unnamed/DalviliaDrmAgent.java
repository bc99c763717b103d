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

    /** Opens a protected file; 0 on success. The library is not here, so every open fails. */
    public int open(String path) {
        return -1;
    }

    /** Prepares the opened file for playing; refused like initialize. */
    public void prepare() throws DalviliaDrmException {
        throw new DalviliaDrmException(DalviliaDrmException.ERROR.KYLE_NOT_PREPARED);
    }

    /** Whether a file is Dalvilia-protected; only an initialized library can tell, so false. */
    public boolean isProtected(String path) {
        return initialized && path != null;
    }

    /** The local address the library's web server plays an opened file from. */
    public String getPlayPath(String path) {
        return null;
    }
}
