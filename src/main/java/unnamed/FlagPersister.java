/*
 * When run, saves the owner's flags and passes the save result to ByteUtil.track under the label
 * "persistFlags".
 */
package unnamed;

public final class FlagPersister implements Runnable {
  public final FlagStore owner;

  public FlagPersister(FlagStore owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ByteUtil.track(this.owner.flags.save(), "persistFlags");
  }
}
