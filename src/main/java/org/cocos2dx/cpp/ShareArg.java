/*
 * Holds the title, message and link for sharing; the email case reuses link as the recipient.
 */
package org.cocos2dx.cpp;

public class ShareArg {
    public String title;
    public String msg;
    public String link;

    ShareArg() {
    	title = "";
    	msg = "";
    	link = "";
    }
}
