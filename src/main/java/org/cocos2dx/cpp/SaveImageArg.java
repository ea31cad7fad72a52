/*
 * Carries an image name and a share flag to the save-image handler case.
 */
package org.cocos2dx.cpp;

public class SaveImageArg {
	public String imageName;
	public boolean shareImg;
	SaveImageArg()
	{
		imageName = "";
		shareImg = false;
	}
	
}
