package com.alrelix.nplayer;

/**
 * The kinds of message box: confirm, OK/cancel and study progress.
 */
public enum zMessageBox$MessageBoxType {
        MessageBoxTypeConfirm,
        MessageBoxTypeOKCANCLE,
        MessageBoxTypeStudyProcess
    }
