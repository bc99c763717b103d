/*
 * Defines the debug log categories as DebugType constants, each built from a negative code and a
 * label string. The constructor stores only the code and drops the label, so at run time a
 * category is known by its code and its constant name alone. Several constants pass the same
 * label, such as "NullPointerException", and only their codes and names tell them apart. There is
 * no lookup from a code back to its constant here, so finding one means scanning values().
 */
package com.solronor.common.util;

public class SlideFlurryLog {

    /**
     * Codes are negative and run from -1 to -42 without gaps. A new constant should take the next
     * unused code so each stays unique.
     */
    public enum DebugType {

    	/**
    	 * The first two categories both pass "NullPointerException" with codes -1 and -2, the same
    	 * label with different codes.
    	 */
    	UsedCapacityLongError_CausedOfNullFile(-1, "NullPointerException"),
    	UsedCapacityLongError_CausedOfNotDirectory(-2, "NullPointerException"),
    	AppBarLayoutBadParcelableException(-3, "BadParcelableException"),
    	DBError(-4, "DBError"),
    	ItemDownloadListInfoNullPointException(-5, "NullPointerException"),
    	GCMPushNotiServiceCausedOfNullIntent(-6, "NullPointerException"),
    	GCMPushNotiServiceNullPointException(-7, "NullPointerException"),
    	FontListItemNullPointException(-8, "NullPointerException"),
    	AdIdException(-9, "Exception"),
        ViewerError(-10, "NullPointerException"),
        PushTokenRegiFailed(-11, "IOException"),
        LoginFail(-12, "LoginFail"),
        /**
         * ConcurrentModificationException and IllegalStateException are constants here. In expressions
         * inside this enum, those simple names mean the constants, not the exception classes, since a
         * variable obscures a type.
         */
        ConcurrentModificationException(-13, "ConcurrentModificationException"),
        MediaActivityError(-14, "MediaActivityError"),
        ApplicationNullException(-15, "ApplicationNullException"),
        ApplicationNullExceptionButContextMemberValid(-16, "ApplicationNullExceptionButContextMemberValid"),
        KakaoAlreadyInitializedException(-17, "AlreadyInitializedException"),
        GmsApiAppIndexException(-18, "GmsApiAppIndexException"),
        IllegalStateException(-19, "IllegalStateException"),
    	GiftBoxExceedLimitationLoopException(-20, "GiftBoxExceedLimitationLoopException"),
        CPIFail(-21, "CPIFail"),
    	CPVFail(-22, "CPVFail"),
        AgeAuthFail(-23, "AgeAuthFail"),
    	CPVLog(-24, "CPVLog"),
    	AdvertisingLog(-25, "AdvertisingLog"),
    	DeletingNewsError(-26, "DeletingNewsError"),
    	NightPushPopupLog(-27, "NightPushPopupLog"),
    	FreeGiftFriendError(-28, "FreeGiftFriendError"),
    	WebviewSSLError(-29, "WebviewSSLError"),
    	FirebaseError(-30, "FirebaseError"),
    	NetworkError(-31, "NetworkError"),
    	VodPlayerError(-32, "VodPlayerError"),
    	CPPFail(-33, "CPPFail"),
    	LicenseDrmLog(-34, "LicenseDrmLog"),
    	ImageLoaderInitError(-35, "ImageLoaderIniteError"),
    	ApplicationNullExceptionButInstanceValid(-36, "ApplicationNullExceptionButInstanceValid"),
    	ActivateUserFail(-37, "ActivateUserFail"),
    	ChromeCastFail(-38, "ChromeCastFail"),
    	EpubError(-39, "EpubError"),
        GoogleReferrer(-40, "GoogleReferrer"),
    	DalviliaVideoNotSupport(-41, "DalviliaVideoNotSupport"),
    	DalviliaAudioNotSupport(-42, "DalviliaAudioNotSupport");

    	/**
    	 * This is the only value each constant keeps from its constructor, and it is what callers
    	 * read to log the category.
    	 */
    	public int code;

    	/**
    	 * The label argument s is accepted but not stored, so changing it has no effect on what
    	 * this enum exposes.
    	 */
    	DebugType(int code, String s) {
    		this.code = code;
    	}
    }
}
