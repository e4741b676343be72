/*
 * Holds sixteen string fields that FirebaseDataAction.setUserRawData fills from a split raw record
 * and writes whole with setValue. The database stores each public field under its own name as a
 * key.
 */
package com.cyvevan.tools;

class UserData {
	/**
	 * Argument order must match the split indexes in setUserRawData: userId is index 0, nickName 1
	 * and so on, up to poster at 15.
	 */
	public UserData(
	  String userId
	, String nickName

	, String seq

	, String suger
	, String muus
	, String fan

	, String grid

	, String mu
	, String lastGetMu
	, String over
	, String lastOver
	, String writeReview

	, String adRemover
	, String adSkiper

	, String teaTree
	, String poster
	){
		this.userId  		= userId;
		this.nickName     	= nickName;
		this.seq          	= seq;

		this.suger        	= suger ;
		this.muus        	= muus ;
		this.fan        	= fan ;

		this.grid        	= grid ;

		this.mu        	= mu ;
		this.lastGetMu    	= lastGetMu;
		this.over    	= over;
		this.lastOver   = lastOver;
		this.writeReview = writeReview;

		this.adRemover = adRemover;
		this.adSkiper = adSkiper;

		this.teaTree = teaTree;
		this.poster = poster;

	}


	/**
	 * Renaming a field changes the key it is stored under in the database.
	 */
	public String userId;
	public String nickName;
	public String seq;
	public String suger;

	public String muus;
	public String fan;
	public String grid;


	public String mu;
	public String lastGetMu;
	public String over;
	public String lastOver;
	public String writeReview;


	public String adRemover;
	public String adSkiper;

	public String teaTree;
	public String poster;


}
