/*
 * Holds an event name and two parameters, all empty by default.
 */
package org.cocos2dx.cpp;

public class EventLogArg {
	public String 		eventName = "";
	public String 		param1 = "";
	public String 		param2 = "";

	EventLogArg() {}
};
