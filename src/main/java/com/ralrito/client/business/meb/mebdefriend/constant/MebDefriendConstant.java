/*
 * Class with no members in the defriend constant package.
 */
package com.ralrito.client.business.meb.mebdefriend.constant;

public class MebDefriendConstant {

}
