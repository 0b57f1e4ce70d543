/*
 * Holds one match: its title, the two list names, a formatted date-time, both lists and both index
 * orders. The lists are kept as ArrayLists. ListConversionUtils turns each into one string for
 * storage and back, so the string getters and the string-taking constructor and setters are meant
 * to undo each other. The list-based constructor serves a freshly played match; the string-based
 * one and the setters serve rows read from RandomListMatchDb. The static keys name the same fields
 * when they travel in Intent extras.
 */
package com.meldarix.randompick;

import java.util.ArrayList;

/**
 * Model for a result.
 */
public class Result {

	/**
	 * Filled only through setId, as getAllResults does; both constructors leave it at 0.
	 */
	private int id;
	private String title;
	private String list1Name;
	private String list2Name;
	private String dateTime;
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<Integer> indexOrder1;
	private ArrayList<Integer> indexOrder2;
	
	// Keys for data passing
	public static final String MATCH_TITLE_KEY = "matchTitle";
	public static final String LIST1_NAME_KEY = "list1Name";
	public static final String LIST2_NAME_KEY = "list2Name";
	public static final String LIST1_KEY = "list1";
	public static final String LIST2_KEY = "list2";
	public static final String INDEX_ORDER1_KEY = "indexOrder1";
	public static final String INDEX_ORDER2_KEY = "indexOrder2";
	public static final String DATE_TIME_KEY = "dateTime";
	
	public Result() {
	}
	
	public Result(String title, String list1Name, String list2Name, String dateTime, 
			ArrayList<String> list1, ArrayList<String> list2,
			ArrayList<Integer> indexOrder1, ArrayList<Integer> indexOrder2) {
		this.title = title;
		this.list1Name = list1Name;
		this.list2Name = list2Name;
		this.dateTime = dateTime;
		// The given lists are stored by reference, so later changes by the caller show through
		// this object.
		this.list1 = list1;
		this.list2 = list2;
		this.indexOrder1 = indexOrder1;
		this.indexOrder2 = indexOrder2;
	}
	
	public Result(String title, String list1Name, String list2Name, String dateTime, 
			String list1, String list2, String indexOrder1, String indexOrder2) {
		this.title = title;
		this.list1Name = list1Name;
		this.list2Name = list2Name;
		this.dateTime = dateTime;
		// Function to separate back into an arraylist
		this.list1 = ListConversionUtils.convertStringToStringList(list1);
		this.list2 = ListConversionUtils.convertStringToStringList(list2);
		this.indexOrder1 = ListConversionUtils.convertStringToIntList(indexOrder1);
		this.indexOrder2 = ListConversionUtils.convertStringToIntList(indexOrder2);
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getList1Name() {
		return list1Name;
	}

	public String getList2Name() {
		return list2Name;
	}

	public String getDateTime() {
		return dateTime;
	}

	public ArrayList<String> getList1() {
		return list1;
	}
	
	/**
	 * Flattens list1 for its TEXT column; RandomListMatchDb.insertResult calls this and the three
	 * matching string getters.
	 */
	public String getList1String() {
		return ListConversionUtils.convertStringListToString(list1);
	}

	public ArrayList<String> getList2() {
		return list2;
	}
	
	public String getList2String() {
		return ListConversionUtils.convertStringListToString(list2);
	}

	public ArrayList<Integer> getIndexOrder1() {
		return indexOrder1;
	}
	
	public String getIndexOrder1String() {
		return ListConversionUtils.convertIntListToString(indexOrder1);
	}

	public ArrayList<Integer> getIndexOrder2() {
		return indexOrder2;
	}
	
	public String getIndexOrder2String() {
		return ListConversionUtils.convertIntListToString(indexOrder2);
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setList1Name(String list1Name) {
		this.list1Name = list1Name;
	}

	public void setList2Name(String list2Name) {
		this.list2Name = list2Name;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Unlike their getters, the list setters take the flattened string and parse it, which matches
	 * how getAllResults reads rows.
	 */
	public void setList1(String list1Str) {
		this.list1 = ListConversionUtils.convertStringToStringList(list1Str);
	}

	public void setList2(String list2Str) {
		this.list2 = ListConversionUtils.convertStringToStringList(list2Str);
	}

	public void setIndexOrder1(String order) {
		this.indexOrder1 = ListConversionUtils.convertStringToIntList(order);
	}

	public void setIndexOrder2(String order) {
		this.indexOrder2 = ListConversionUtils.convertStringToIntList(order);
	}
	
}
