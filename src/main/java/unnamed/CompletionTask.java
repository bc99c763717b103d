/*
 * Runnable that reads the owner's current listener while holding the owner's lock and calls
 * onComplete on it, doing nothing when no listener is set.
 */
package unnamed;

public final class CompletionTask implements Runnable {

   public final CompletionSource owner;


   public CompletionTask(CompletionSource owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      synchronized(this.owner.lock) {
         CompletionSource.Listener listener = this.owner.listener;
         if(listener != null) {
            listener.onComplete();
         }

      }
   }
}
