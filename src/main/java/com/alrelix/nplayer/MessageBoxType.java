/*
 * Enumerates three message box kinds as plain enum constants.
 */
package com.alrelix.nplayer;

public enum MessageBoxType {
        MessageBoxTypeConfirm,
        MessageBoxTypeOKCANCLE,
        MessageBoxTypeStudyProcess
    }
