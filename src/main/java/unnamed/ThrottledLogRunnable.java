/*
 * Builds one compact log record and stores it in persisted preferences by reservoir sampling, so
 * the stored slot holds one record chosen uniformly from all records offered since the last reset.
 * The first run decides whether this is the main process, caching the answer in ProcessConfig, and
 * sets the client version. If the persisted config is not initialized, a direct message is logged
 * instead.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

public final class ThrottledLogRunnable implements Runnable {
    public final EventLogger owner;
    public final int level;
    public final String format;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ThrottledLogRunnable(EventLogger owner, int level, String format, Object arg1, Object arg2, Object arg3) {
        this.owner = owner;
        this.level = level;
        this.format = format;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        PersistedConfig config = this.owner.host.getPersistedConfig();
        if (config.isInitialized()) {
            EventLogger logger = this.owner;
            // processType 0 means not yet decided; it becomes 'C' for the main process or 'c'
            // otherwise, so this block runs at most once per logger.
            if (logger.processType == 0) {
                ProcessConfig processConfig = logger.host.processConfig;
                if (processConfig.isMainProcess == null) {
                    synchronized (processConfig) {
                        // The second null check inside the lock stops two threads from both
                        // computing the flag.
                        if (processConfig.isMainProcess == null) {
                            ApplicationInfo applicationInfo = processConfig.host.context.getApplicationInfo();
                            String currentProcess = ProcessUtil.getProcessName();
                            if (applicationInfo != null) {
                                String appProcessName = applicationInfo.processName;
                                processConfig.isMainProcess = Boolean.valueOf(appProcessName != null && appProcessName.equals(currentProcess));
                            }
                            // Null application info leaves the flag unset, so this falls back to
                            // main process and logs a warning.
                            if (processConfig.isMainProcess == null) {
                                processConfig.isMainProcess = Boolean.TRUE;
                                processConfig.logger().warn.log("My process not in the list of running processes");
                            }
                        }
                    }
                }
                if (processConfig.isMainProcess.booleanValue()) {
                    ServiceSettings settings = this.owner.host.settings;
                    this.owner.processType = 'C';
                } else {
                    ServiceSettings settings = this.owner.host.settings;
                    this.owner.processType = 'c';
                }
            }
            EventLogger versionOwner = this.owner;
            // A negative version means it is unset; after a process config refresh it is fixed at
            // 19000.
            if (versionOwner.clientVersion < 0) {
                versionOwner.host.processConfig.refresh();
                versionOwner.clientVersion = 19000;
            }
            // level indexes this table, e.g. 5 gives 'W' and 6 gives 'E'; a level outside 0 to 8
            // throws StringIndexOutOfBoundsException.
            char levelChar = "01VDIWEA?".charAt(this.level);
            EventLogger source = this.owner;
            char processChar = source.processType;
            long version = source.clientVersion;
            String message = EventLogger.formatMessage(true, this.format, this.arg1, this.arg2, this.arg3);
            // For example, level 6, main process, version 19000 and message "x" give "2EC19000:x".
            StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 24);
            sb.append("2");
            sb.append(levelChar);
            sb.append(processChar);
            sb.append(version);
            sb.append(":");
            sb.append(message);
            String record = sb.toString();
            // Over 1024 characters, the record is replaced by the raw format string cut to 1024
            // characters, which drops the prefix and the arguments.
            if (record.length() > 1024) {
                record = this.format.substring(0, Math.min(this.format.length(), 1024));
            }
            SampledPreference errorLog = config.errorLog;
            errorLog.store.checkThread();
            // A stored timestamp of zero triggers reset() before sampling.
            if (errorLog.store.getPreferences().getLong(errorLog.timestampKey, 0) == 0) {
                errorLog.reset();
            }
            String value = record != null ? record : "";
            long count = errorLog.store.getPreferences().getLong(errorLog.countKey, 0);
            // The first record after a reset is always stored, and the count starts at 1.
            if (count <= 0) {
                SharedPreferences.Editor edit = errorLog.store.getPreferences().edit();
                edit.putString(errorLog.valueKey, value);
                edit.putLong(errorLog.countKey, 1);
                edit.apply();
                return;
            }
            // keeps the new entry with probability 1 / (count + 1)
            boolean keepNew = (errorLog.store.getUtils().getRandom().nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / (count + 1);
            // Masking with Long.MAX_VALUE makes the random value non-negative; with count 3, for
            // example, the fourth record replaces the stored one a quarter of the time.
            SharedPreferences.Editor edit2 = errorLog.store.getPreferences().edit();
            if (keepNew) {
                edit2.putString(errorLog.valueKey, value);
            }
            // The count grows whether or not the value was replaced, so it tracks every record
            // offered.
            edit2.putLong(errorLog.countKey, count + 1);
            edit2.apply();
            return;
        }
        // Logged at level 6 through logDirect, bypassing the sampled store.
        this.owner.logDirect(6, "Persisted config not initialized. Not logging error/warn");
    }
}
