/*
 * Abstract Runnable with no members; each concrete subclass must implement run().
 */
package unnamed;

public abstract class EmptyTask implements Runnable 
{
 
}
