/*
 * Two public string fields: USER_ID starts null, and only USER_NAME is given an initial value.
 */
package com.Utils;

public class Constatnt
{

	public String USER_ID, USER_NAME = "";
}
