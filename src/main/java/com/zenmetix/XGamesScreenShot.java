package com.zenmetix;

//***************************************************************
//this class represents a screenshot entry of a game
//***************************************************************
class XGamesScreenShot
{
	/**
	 * Plain data holder for one screenshot entry; fields are set directly by package code.
	 */
	int gameid;
	int userid;
	byte cTime[];
	String cComment;	
	String cURL;
	String cLargeImageURL;
}
