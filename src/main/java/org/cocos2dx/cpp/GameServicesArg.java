/*
 * Holds one game-services request: a type code from the constants below, which defaults to
 * REQUEST_INVALID, plus an id, a score and a byte payload.
 */
package org.cocos2dx.cpp;

public class GameServicesArg {

	// 요청 유형
	public static final int REQUEST_INVALID 			= 	0;
	public static final int REQUEST_SIGN_IN					=	1;
	public static final int  REQUEST_LEADER_BOARD			=	2;
	public static final int  REQUEST_UNLOCK_ACHIEVEMENT		=	3;
	public static final int  REQUEST_INCREMENT_ACHIEVEMENT	=	4;
	public static final int  REQUEST_SHOW_LEADER_BOARD		=	5;
	public static final int  REQUEST_SHOW_ACHIEVEMENT		=	6;
	public static final int  REQUEST_SAVE_DATA		=	7;
	public static final int  REQUEST_LOAD_DATA		=	8;
	
	/**
	 * The codes are plain ints, so reqType accepts any int, not only 0 to 8.
	 */
	public int 									reqType = REQUEST_INVALID;
	public String 								gamecenterId = "";
	public int 									score = 0;
	public byte[] 								data = null;

	/**
	 * The constructor is package-private, so only classes in this package can create one.
	 */
	GameServicesArg() {}
};
