/*
 * Keeps one static Activity reference, shared through the class and null until assigned.
 */
package com.zenmetix;

import android.app.Activity;

//***************************************************************
// holds the screen in front
//***************************************************************
class ConnectThread
{
	static Activity _activeActivity_object = null;
}
