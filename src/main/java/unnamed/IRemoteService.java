/*
 * Binder interface for a remote service that stores and looks up ObjectWrapper sessions by string
 * id, then pauses, resumes, cancels, releases or reports progress on them.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
    void notifyProgress(ObjectWrapper session, int percent) ;

    void pause(ObjectWrapper session) ;

    void resume(ObjectWrapper session) ;

    void cancel(ObjectWrapper session) ;

    ObjectWrapper getSession(String id) ;

    void registerListener(ServiceListener caps) ;

    void destroy() ;

    void release(ObjectWrapper session) ;

    void putSession(String id ,ObjectWrapper session) ;
}
